package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

/**
 * The pixels a channel codec read, as 32-bit ARGB values row by row.
 */
public class DecodedImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    public DecodedImage(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }
}
