package com.belvovio.watermark.internal.pdf.internal.io;

/**
 * Rounding as .NET Math.Round gives it.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The nearest whole number, a half going to the even neighbour (.NET Math.Round).
     */
    public static int roundToInt(double value) {
        return (int) Math.rint(value);
    }
}
