package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/** Integers as text, in the invariant culture. */
public final class IntegerHelper {
    private IntegerHelper() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }
}
