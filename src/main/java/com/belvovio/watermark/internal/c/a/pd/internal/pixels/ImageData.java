package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * An image as the pixel writers see it: its size in pixels.
 */
public interface ImageData {
    int getWidth();

    int getHeight();
}
