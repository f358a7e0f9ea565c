package com.belvovio.watermark.internal.util;

import java.util.HashMap;

/**
 * Values kept by key, so that equal content is held once.
 */
public class ObjectCache {
    private final HashMap<Object, Object> items = new HashMap<>();

    /** The value stored under the key, or null. */
    public Object lookup(Object key) {
        return items.get(key);
    }

    public void store(Object key, Object value) {
        items.put(key, value);
    }
}
