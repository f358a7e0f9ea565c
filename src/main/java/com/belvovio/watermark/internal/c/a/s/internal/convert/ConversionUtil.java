package com.belvovio.watermark.internal.c.a.s.internal.convert;

/**
 * How pictures are drawn: mode 1 draws a picture without colour parameters into its rectangle,
 * any other mode through its three corner points.
 */
public final class ConversionUtil {
    private static int mode;

    private ConversionUtil() {
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int value) {
        mode = value;
    }
}
