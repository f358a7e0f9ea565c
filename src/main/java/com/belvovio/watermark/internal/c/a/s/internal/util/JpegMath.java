package com.belvovio.watermark.internal.c.a.s.internal.util;

/**
 * Integer arithmetic of the JPEG codec.
 */
public final class JpegMath {
    private JpegMath() {
    }

    /**
     * Drops n fraction bits of a fixed-point value, rounding half up: (x + 2^(n-1)) >> n.
     */
    public static int descale(int x, int n) {
        return (x + (1 << (n - 1))) >> n;
    }

    /**
     * The quotient of two non-negative values rounded up.
     */
    public static int ceilDiv(int a, int b) {
        return (a + b - 1) / b;
    }

    /**
     * The value rounded up to a multiple of b.
     */
    public static int roundUp(int a, int b) {
        return ceilDiv(a, b) * b;
    }
}
