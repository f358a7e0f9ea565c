package com.belvovio.watermark.internal.util;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A map of int keys to values, which keeps the order the keys were added in.
 */
public class IntObjectMap {
    private final LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();

    public int getCount() {
        return map.size();
    }

    /**
     * Adds a key that is not in the map yet; a key already there throws.
     */
    public void add(int key, Object value) {
        Integer boxed = Integer.valueOf(key);
        if (map.containsKey(boxed)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(boxed, value);
    }

    /**
     * Sets the value of a key, adding the key if it is not in the map.
     */
    public void set(int key, Object value) {
        map.put(Integer.valueOf(key), value);
    }

    /**
     * The value of a key, or null for a key not in the map.
     */
    public Object get(int key) {
        return map.get(Integer.valueOf(key));
    }

    public boolean containsKey(int key) {
        return map.containsKey(Integer.valueOf(key));
    }

    /**
     * The values, in the order their keys were added.
     */
    public Collection<Object> getValues() {
        return map.values();
    }
}
