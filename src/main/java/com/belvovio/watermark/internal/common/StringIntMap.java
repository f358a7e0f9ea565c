package com.belvovio.watermark.internal.common;

import java.util.HashMap;
import java.util.Locale;

/**
 * Integers by string key; a key it does not hold gives a value of its own ({@link #isMissingValue}),
 * so that no integer is boxed to ask for one. Keys compare as they stand, or ignoring case.
 */
public class StringIntMap {
    private static final int MISSING_VALUE = Integer.MIN_VALUE;

    private final HashMap<String, Integer> items = new HashMap<String, Integer>();
    private final boolean ignoreCase;

    public StringIntMap(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    private String keyOf(String key) {
        return ignoreCase && key != null ? key.toUpperCase(Locale.ROOT) : key;
    }

    public boolean containsKey(String key) {
        return items.containsKey(keyOf(key));
    }

    /** The value of the key, or the missing value where the key has none. */
    public int get(String key) {
        Integer value = items.get(keyOf(key));
        return value == null ? MISSING_VALUE : value.intValue();
    }

    /** Adds the key; a key held already throws, as adding one twice is a fault of the caller. */
    public void add(String key, int value) {
        String k = keyOf(key);
        if (items.containsKey(k)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        items.put(k, value);
    }

    /** Whether the value is the one a missing key gives. */
    public static boolean isMissingValue(int value) {
        return value == MISSING_VALUE;
    }
}
