package com.belvovio.watermark.internal.util;

/** Integer rounding for the bitmap and metafile writers. */
public final class MathUtil {
    private MathUtil() {
    }

    /** The value rounded up to a multiple of the given step. */
    public static int roundUp(int value, int multiple) {
        return (value + multiple - 1) / multiple * multiple;
    }

    /**
     * The value rounded to the nearest whole number, a half to the even one (as .NET Math.Round
     * rounds: 2.5 gives 2, 3.5 gives 4).
     */
    public static double round(double value) {
        return Math.rint(value);
    }

    /** True where a byte count is odd, so a metafile record needs one padding byte to end on a word. */
    public static boolean needsPadding(int length) {
        return (length & 1) != 0;
    }

    /** Whether the number is odd. */
    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }
}
