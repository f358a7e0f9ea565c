package com.belvovio.watermark.internal.pdf.devices;

/**
 * A size in device pixels: the width and height of an image as drawn.
 */
public final class PixelSize {
    private final int width;
    private final int height;

    public PixelSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
