package com.belvovio.watermark.internal.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extensions of an element (ECMA-376 part 1, 20.1.2.2.15 extLst), by URI, in the order they
 * were added; one added under a URI already held takes its place.
 */
public final class ExtensionList {
    private final LinkedHashMap<String, Object> extensions = new LinkedHashMap<String, Object>();

    public void add(String uri, Object extension) {
        extensions.put(uri, extension);
    }

    public Object get(String uri) {
        return extensions.get(uri);
    }

    public int getCount() {
        return extensions.size();
    }

    public Map<String, Object> asMap() {
        return extensions;
    }
}
