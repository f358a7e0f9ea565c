/*
 * Tests parity by the low bit, so negative odd values like -3 count too.
 */
package com.belvovio.watermark.internal.core.export.system.internal.util;

/**
 * Tests of integers.
 */
public final class IntegerUtils {
    private IntegerUtils() {
    }

    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }
}
