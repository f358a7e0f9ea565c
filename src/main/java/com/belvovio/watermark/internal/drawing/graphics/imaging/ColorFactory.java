package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A colour of PNG samples (the tRNS and bKGD values, ISO/IEC 15948 11.3): red, green and blue of up
 * to 16 bits. As a colour, samples above 255 (a 16-bit image) are taken by their high byte.
 */
public final class ColorFactory {
    private final int red;

    private final int green;

    private final int blue;

    private ColorFactory(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static ColorFactory fromRgb(int red, int green, int blue) {
        return new ColorFactory(red, green, blue);
    }

    public static ColorFactory fromGray(int value) {
        return new ColorFactory(value, value, value);
    }

    public Color2 toColor() {
        int shift = (this.red > 255 || this.green > 255 || this.blue > 255) ? 8 : 0;
        return Color2.fromArgb(255, (this.red >> shift) & 0xFF, (this.green >> shift) & 0xFF, (this.blue >> shift) & 0xFF);
    }
}
