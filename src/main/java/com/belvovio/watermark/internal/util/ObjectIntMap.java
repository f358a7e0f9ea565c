package com.belvovio.watermark.internal.util;

import java.util.HashMap;

/**
 * A map from objects to int values. get gives a marker value for a key that is not there; callers
 * test it with isMissing (or isNotFound) instead of comparing it themselves.
 */
public class ObjectIntMap {
    private static final int MISSING = Integer.MIN_VALUE;

    private final HashMap<Object, Integer> values = new HashMap<Object, Integer>();

    public ObjectIntMap() {
    }

    /** The value stored for the key, or the missing marker. */
    public int get(Object key) {
        Integer value = values.get(key);
        return value == null ? MISSING : value.intValue();
    }

    public void set(Object key, int value) {
        values.put(key, value);
    }

    public static boolean isMissing(int value) {
        return value == MISSING;
    }

    public static boolean isNotFound(int value) {
        return isMissing(value);
    }
}
