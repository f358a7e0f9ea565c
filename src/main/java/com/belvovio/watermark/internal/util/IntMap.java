package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.util2.SortedIntMap;

/**
 * A map of int keys to values, kept in key order; positions run from 0 to getCount() - 1.
 */
public class IntMap {
    private SortedIntMap map = new SortedIntMap();

    public int getCount() {
        return map.size();
    }

    /**
     * Adds a key that is not in the map yet; a key already there throws.
     */
    public void add(int key, Object value) {
        map.add(key, value);
    }

    /**
     * Sets the value of a key, adding the key if it is not in the map.
     */
    public void set(int key, Object value) {
        map.put(key, value);
    }

    /**
     * The value of a key, or null for a key not in the map.
     */
    public Object get(int key) {
        return map.get(key);
    }

    public int getKeyAt(int index) {
        return map.getKeyAt(index);
    }

    public Object getValueAt(int index) {
        return map.getValueAt(index);
    }

    public void clear() {
        map = new SortedIntMap();
    }
}
