package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/** A colour of a pixel: alpha, red, green and blue, 8 bits each (packed as 0xAARRGGBB). */
public final class PixelColor {
    private final int argb;

    private PixelColor(int argb) {
        this.argb = argb;
    }

    public static PixelColor fromArgb(int alpha, int red, int green, int blue) {
        return new PixelColor((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    /** Transparent: alpha 0 (over white, as the .NET Transparent is). */
    public static PixelColor getTransparent() {
        return new PixelColor(0x00FFFFFF);
    }

    public int toArgb() {
        return argb;
    }
}
