package com.belvovio.watermark.internal.core.api.imaging.impl.raster;

/**
 * A pixel of a DjVu layer: red, green and blue, 0 to 255 each.
 */
public class PixelColors {
    private final int red;
    private final int green;
    private final int blue;

    public PixelColors(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static PixelColors getWhite() {
        return new PixelColors(255, 255, 255);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    /** The pixel as 0xRRGGBB. */
    public int toRgb() {
        return (red << 16) | (green << 8) | blue;
    }
}
