package com.belvovio.watermark.internal.util;

import java.util.HashMap;

/**
 * Values by string key (ordinal comparison), as .NET's string-keyed dictionary keeps them: add
 * refuses a key already held.
 */
public class StringObjectMap {
    private final HashMap<String, Object> items = new HashMap<String, Object>();

    public void add(String key, Object value) {
        if (items.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        items.put(key, value);
    }

    public Object get(String key) {
        return items.get(key);
    }

    public boolean containsKey(String key) {
        return items.containsKey(key);
    }

    public void remove(String key) {
        items.remove(key);
    }

    public int getCount() {
        return items.size();
    }
}
