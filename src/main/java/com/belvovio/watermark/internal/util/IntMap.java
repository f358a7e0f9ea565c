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

    /** The value at the position, in the order of the keys (as getValueAt). */
    public Object getByIndex(int index) {
        return getValueAt(index);
    }

    public Object getValueAt(int index) {
        return map.getValueAt(index);
    }

    public void clear() {
        map = new SortedIntMap();
    }

    /**
     * Walks the entries in key order: moveNext first, then getKey and getValue.
     */
    public Enumerator getEnumerator() {
        return new Enumerator(this);
    }

    /**
     * A walk over a map's entries in key order.
     */
    public static final class Enumerator {
        private final IntMap owner;
        private int index = -1;

        Enumerator(IntMap owner) {
            this.owner = owner;
        }

        /**
         * Steps to the next entry; false past the last one.
         */
        public boolean moveNext() {
            index++;
            return index < owner.getCount();
        }

        public int getKey() {
            return owner.getKeyAt(index);
        }

        public Object getValue() {
            return owner.getValueAt(index);
        }
    }
}
