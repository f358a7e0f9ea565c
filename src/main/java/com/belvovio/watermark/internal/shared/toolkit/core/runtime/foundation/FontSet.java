/*
 * Keeps fonts in a linked map under keys made by key, so lookups and stores agree and values keep
 * first-added order.
 */
package com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fonts by name, in the order first added. With ignoreCase set names are compared ignoring case.
 */
public class FontSet {
    private final boolean ignoreCase;
    private final Map<String, Object> items = new LinkedHashMap<String, Object>();

    public FontSet(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    private String key(String name) {
        // With ignoreCase, Arial and ARIAL both become arial, so set replaces the first value and
        // keeps its place; a null name stays null.
        return ignoreCase && name != null ? name.toLowerCase(Locale.ROOT) : name;
    }

    public Object get(String name) {
        return items.get(key(name));
    }

    public void set(String name, Object value) {
        items.put(key(name), value);
    }

    public Collection getValues() {
        return items.values();
    }
}
