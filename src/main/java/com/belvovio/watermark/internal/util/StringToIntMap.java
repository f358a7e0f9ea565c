package com.belvovio.watermark.internal.util;

import java.util.HashMap;

/**
 * Integers by string key; a key it does not hold gives Integer.MIN_VALUE.
 */
public final class StringToIntMap {
    private final HashMap<String, Integer> values = new HashMap<String, Integer>();

    public void add(String key, int value) {
        values.put(key, value);
    }

    public int get(String key) {
        Integer value = values.get(key);
        return value == null ? Integer.MIN_VALUE : value;
    }

    /** Whether a value that get gave stands for a missing key. */
    public static boolean isMissing(int value) {
        return value == Integer.MIN_VALUE;
    }
}
