package com.belvovio.watermark.internal.common;

import java.util.HashMap;

/**
 * A map from integers to integers that answers a missing key with a value of its own
 * ({@link #isNullValue}), so that no integer has to be boxed to ask for one.
 */
public class IntIntMap {
    private static final int NULL_VALUE = Integer.MIN_VALUE;

    private final HashMap<Integer, Integer> items = new HashMap<Integer, Integer>();

    /** The value of the key, or the missing value where the key has none. */
    public int get(int key) {
        Integer value = items.get(key);
        return value == null ? NULL_VALUE : value.intValue();
    }

    public void set(int key, int value) {
        items.put(key, value);
    }

    /** Whether the value is the one a missing key gives. */
    public static boolean isNullValue(int value) {
        return value == NULL_VALUE;
    }
}
