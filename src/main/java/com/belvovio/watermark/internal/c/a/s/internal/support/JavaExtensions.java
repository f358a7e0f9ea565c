package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Equality of two values of a value type as .NET's Equals on them computes it: for floating point
 * values NaN equals NaN, and 0 equals -0.
 */
public final class JavaExtensions {

    private JavaExtensions() {
    }

    public static boolean equals(byte a, byte b) {
        return a == b;
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return a == b || (Float.isNaN(a) && Float.isNaN(b));
    }

    public static boolean equals(double a, double b) {
        return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
}
