package com.belvovio.watermark.internal.util;

/** .NET Math.Round: to the nearest integer, halves to the even one. */
public final class MathUtils {
    private MathUtils() {
    }

    public static long round(double value) {
        return (long) Math.rint(value);
    }

    /** .NET Math.Round(value, digits): to that many decimal digits, halves to the even one. */
    public static double roundTo(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }
}
