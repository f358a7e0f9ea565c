package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors;

/**
 * A colour as a 32-bit ARGB value, with its four components.
 */
public final class PixelValue {
    private final int argb;

    private PixelValue(int argb) {
        this.argb = argb;
    }

    /** The colour of the ARGB value. */
    public static PixelValue ofValue(int argb) {
        return new PixelValue(argb);
    }

    /** The colour of the four components, each 0 to 255. */
    public static PixelValue ofArgb(int alpha, int red, int green, int blue) {
        return new PixelValue((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
    }

    /** Red (the known colour 141): 0xFFFF0000. */
    public static PixelValue red() {
        return new PixelValue(NamedColors.getArgb(141));
    }

    /** Blue (the known colour 37): 0xFF0000FF. */
    public static PixelValue blue() {
        return new PixelValue(NamedColors.getArgb(37));
    }

    /** Transparent (the known colour 27): 0x00FFFFFF, white with an alpha of 0. */
    public static PixelValue alpha() {
        return new PixelValue(NamedColors.getArgb(27));
    }

    public PixelValue copy() {
        return new PixelValue(argb);
    }

    public int toArgb() {
        return argb;
    }

    public int getAlpha() {
        return argb >>> 24;
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }
}
