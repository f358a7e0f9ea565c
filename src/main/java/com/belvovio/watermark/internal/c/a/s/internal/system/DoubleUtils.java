package com.belvovio.watermark.internal.c.a.s.internal.system;

/**
 * Double helpers of .NET (Double.IsInfinity).
 */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    /** Whether the value is positive or negative infinity. */
    public static boolean isInfinite(double value) {
        return Double.isInfinite(value);
    }
}
