package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation;

/**
 * Rounding of numbers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The nearest integer, halves rounded to even (.NET Math.Round).
     */
    public static int roundToInt(float value) {
        return (int) Math.rint(value);
    }
}
