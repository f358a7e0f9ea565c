package com.belvovio.watermark.internal.util;

/** .NET Math.Round: to the nearest integer, halves to the even one. */
public final class MathUtils {
    private MathUtils() {
    }

    public static long round(double value) {
        return (long) Math.rint(value);
    }
}
