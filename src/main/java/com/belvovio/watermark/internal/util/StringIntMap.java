package com.belvovio.watermark.internal.util;

import java.util.HashMap;

/**
 * A two-way map of string keys and int codes: {@link #add} links a key and a code; a code looked
 * up by its key, or a key by its code. A key added twice keeps its last code; a code added twice
 * keeps its first key.
 */
public class StringIntMap {
    private final HashMap<String, Integer> codes = new HashMap<String, Integer>();
    private final HashMap<Integer, String> keys = new HashMap<Integer, String>();

    public StringIntMap() {
    }

    public void add(String key, int value) {
        codes.put(key, value);
        if (!keys.containsKey(value)) {
            keys.put(value, key);
        }
    }

    public void put(String key, int value) {
        add(key, value);
    }

    /** The code of the key; Integer.MIN_VALUE where the map does not hold the key. */
    public int getInt(String key) {
        Integer value = codes.get(key);
        if (value == null) {
            return Integer.MIN_VALUE;
        }
        return value;
    }

    public int getValue(String key) {
        return getInt(key);
    }

    /** The code of the key, or the default when the map does not hold the key. */
    public int getValue(String key, int defaultValue) {
        Integer value = codes.get(key);
        return value == null ? defaultValue : value;
    }

    /** The key of the code, or null when the map does not hold the code. */
    public String getString(int value) {
        return keys.get(value);
    }

    public String getValue(int value) {
        return getString(value);
    }

    public String getKey(int value) {
        return getString(value);
    }

    /** The key of the code, or the default when the map does not hold the code. */
    public String getKey(int value, String defaultKey) {
        String key = keys.get(value);
        return key == null ? defaultKey : key;
    }

    /** The code of the key, or a marker (test it with isNotFound) when the map does not hold it. */
    public int get(String key) {
        Integer value = codes.get(key);
        return value == null ? Integer.MIN_VALUE : value.intValue();
    }

    /** Whether a code that get gave is the marker of a key the map does not hold. */
    public static boolean isNotFound(int value) {
        return value == Integer.MIN_VALUE;
    }
}
