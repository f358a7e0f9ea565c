package com.belvovio.watermark.internal.c.a.i.t.imaging;

/** The image a channel decoder gives: its size and its pixels as 32-bit ARGB, row by row. */
public class FieldBeginNode {
    private final int width;
    private final int height;
    private final int[] pixels;

    public FieldBeginNode(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int[] getPixels() {
        return this.pixels;
    }
}
