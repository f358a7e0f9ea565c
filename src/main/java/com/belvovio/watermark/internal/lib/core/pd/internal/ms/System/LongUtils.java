package com.belvovio.watermark.internal.lib.core.pd.internal.ms.System;

/**
 * Helpers for long values as .NET's Int64 has them.
 */
public final class LongUtils {

    private LongUtils() {
    }

    /**
     * The hash code of .NET's Int64: the low 32 bits XOR the high 32 bits.
     */
    public static int hashCodeOf(long value) {
        return (int) value ^ (int) (value >> 32);
    }
}
