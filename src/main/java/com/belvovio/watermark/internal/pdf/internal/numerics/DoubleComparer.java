package com.belvovio.watermark.internal.pdf.internal.numerics;

/** Comparisons of floating-point values within a tolerance. */
public final class DoubleComparer {
    private DoubleComparer() {
    }

    /** Whether the two values differ by no more than the tolerance. */
    public static boolean areClose(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }
}
