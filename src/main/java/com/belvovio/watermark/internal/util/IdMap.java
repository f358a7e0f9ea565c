package com.belvovio.watermark.internal.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of int ids to int ids (a list id to its position, a source id to the id it was given in
 * another document). get gives UNDEFINED for an id not in the map; test it with isUndefined.
 */
public class IdMap {
    /** The value get gives for an id not in the map. */
    public static final int UNDEFINED = Integer.MIN_VALUE;

    private final LinkedHashMap<Integer, Integer> map;

    public IdMap() {
        map = new LinkedHashMap<Integer, Integer>();
    }

    public IdMap(int capacity) {
        map = new LinkedHashMap<Integer, Integer>(Math.max(capacity, 0));
    }

    public static boolean isUndefined(int value) {
        return value == UNDEFINED;
    }

    /** Whether get found no value, as isUndefined. */
    public static boolean isMissing(int value) {
        return isUndefined(value);
    }

    public int getCount() {
        return map.size();
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    /**
     * The value of a key, or UNDEFINED for a key not in the map.
     */
    public int get(int key) {
        Integer value = map.get(key);
        return value == null ? UNDEFINED : value;
    }

    /**
     * Adds a key that is not in the map yet; a key already there throws.
     */
    public void add(int key, int value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    /**
     * Sets the value of a key, adding the key if it is not in the map.
     */
    public void set(int key, int value) {
        map.put(key, value);
    }

    public void removeKey(int key) {
        map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    /**
     * The entries in the order their keys were added.
     */
    public Enumerator entries() {
        return new Enumerator(map);
    }

    /** The entries in the order their keys were added, as entries. */
    public Enumerator getEnumerator() {
        return entries();
    }

    /**
     * Walks the entries: moveNext, then getKey and getValue of the current one.
     */
    public static final class Enumerator {
        private final java.util.Iterator<Map.Entry<Integer, Integer>> iterator;
        private Map.Entry<Integer, Integer> current;

        Enumerator(LinkedHashMap<Integer, Integer> map) {
            iterator = map.entrySet().iterator();
        }

        public boolean moveNext() {
            if (!iterator.hasNext()) {
                current = null;
                return false;
            }
            current = iterator.next();
            return true;
        }

        public int getKey() {
            return current.getKey();
        }

        public int getValue() {
            return current.getValue();
        }
    }
}
