package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * A colour of the image engine as a 32-bit ARGB value; the default colour is empty (all zero, as
 * .NET's Color.Empty).
 */
public final class BackgroundColor {
    private static final BackgroundColor DEFAULT = new BackgroundColor(0);

    private final int argb;

    public BackgroundColor(int argb) {
        this.argb = argb;
    }

    public static BackgroundColor getDefault() {
        return DEFAULT;
    }

    public int toArgb() {
        return this.argb;
    }
}
