package com.belvovio.watermark.internal.util;

/** A colour of metafile playback as 32-bit ARGB, with .NET's Color.FromArgb(alpha, color). */
final class Color2 {
    /** The text colour a device context starts with (black). */
    static final Color2 DEFAULT_FOREGROUND = new Color2(0xFF000000);
    /** The background colour a device context starts with (white). */
    static final Color2 DEFAULT_BACKGROUND = new Color2(0xFFFFFFFF);

    private final int argb;

    Color2(int argb) {
        this.argb = argb;
    }

    /** The colour with the alpha given (0 to 255). */
    Color2(int alpha, Color2 color) {
        this((alpha & 0xFF) << 24 | (color.argb & 0xFFFFFF));
    }

    int toArgb() {
        return argb;
    }

    /** The colour of the page node model. */
    Color toColor() {
        return new Color(argb);
    }
}
