package com.belvovio.watermark.internal.c.a.s.internal.system;

/**
 * Integer text in the invariant format.
 */
public final class IntegerHelper {
    private IntegerHelper() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    /** The integer in invariant decimal form (= toString), as a time attribute is written. */
    public static String format(int value) {
        return Integer.toString(value);
    }
}
