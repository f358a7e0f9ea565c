package com.belvovio.watermark.internal.drawing;

import java.awt.image.BufferedImage;

/**
 * An image of the binary slide format's renderer (.NET System.Drawing.Image): its pixels, which
 * a bitmap ({@link F}) reads and writes.
 */
public abstract class L {
    private final BufferedImage pixels;

    protected L(BufferedImage pixels) {
        this.pixels = pixels;
    }

    /** The width in pixels. */
    public final int final_() {
        return pixels.getWidth();
    }

    /** The height in pixels. */
    public final int char_() {
        return pixels.getHeight();
    }

    /** The horizontal resolution in dots per inch (96, as the screen's, for an image made in memory). */
    public float getHorizontalResolution() {
        return 96.0f;
    }

    /** The vertical resolution in dots per inch (96, as the screen's, for an image made in memory). */
    public float getVerticalResolution() {
        return 96.0f;
    }

    /** The image's pixels. */
    protected final BufferedImage getPixels() {
        return pixels;
    }
}
