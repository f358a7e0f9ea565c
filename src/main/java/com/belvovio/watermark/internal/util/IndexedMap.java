package com.belvovio.watermark.internal.util;

import java.util.Collection;
import java.util.TreeMap;

/**
 * Values by int key: a value set under a key replaces the one there; a key not set gives null.
 * The values come back in the order of their keys.
 */
public class IndexedMap {
    private final TreeMap<Integer, Object> values = new TreeMap<Integer, Object>();

    public void set(int key, Object value) {
        values.put(Integer.valueOf(key), value);
    }

    /** The value under the key, or null. */
    public Object get(int key) {
        return values.get(Integer.valueOf(key));
    }

    public int getCount() {
        return values.size();
    }

    /** The values in the order of their keys (a live view). */
    @SuppressWarnings("rawtypes")
    public Collection getValues() {
        return values.values();
    }
}
