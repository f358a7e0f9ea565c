package com.belvovio.watermark.internal.util;

/**
 * Invariant decimal text of ints.
 */
public final class IntegerUtil {
    private IntegerUtil() {
    }

    /** The decimal text of the value ("-" for negatives, no grouping). */
    public static String toString(int value) {
        return Integer.toString(value);
    }

    /** The int the decimal text stands for; text that is not one throws NumberFormatException. */
    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }
}
