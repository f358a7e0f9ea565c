package com.belvovio.watermark.internal.util;

/** A colour of the page node model as 32-bit ARGB; NONE is the colour of what is not painted. */
public final class Color {
    public static final Color NONE = new Color(0);

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public int toArgb() {
        return argb;
    }

    public static boolean isSameColor(Color a, Color b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.argb == b.argb;
    }

    public java.awt.Color toAwtColor() {
        return new java.awt.Color(argb, true);
    }
}
