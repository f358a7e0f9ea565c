package com.belvovio.watermark.internal.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Values under string keys, in the order the keys were first set.
 */
public final class KeyedCollection {
    private final LinkedHashMap<String, Object> items = new LinkedHashMap<String, Object>();

    /** Sets the value under the key, in place where the key is there. */
    public void set(String key, Object value) {
        items.put(key, value);
    }

    /** The value under the key, or null. */
    public Object get(String key) {
        return items.get(key);
    }

    public boolean containsKey(String key) {
        return items.containsKey(key);
    }

    public void remove(String key) {
        items.remove(key);
    }

    /** The keys, in order (a copy: the collection may change while they are walked). */
    public Iterable<String> getKeys() {
        return new ArrayList<String>(items.keySet());
    }

    /** The values, in order (a copy). */
    public Iterable<?> getValues() {
        return new ArrayList<Object>(items.values());
    }
}
