package com.belvovio.watermark.internal.c.a.pd.internal.numerics;

/** Comparisons of double values. */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    /** Whether the two values are the same number (exact comparison, as of a sentinel value). */
    public static boolean equal(double a, double b) {
        return a == b;
    }
}
