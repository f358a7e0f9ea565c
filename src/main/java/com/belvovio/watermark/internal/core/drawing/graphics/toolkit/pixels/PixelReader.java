package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.pixels;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Reads the pixels of a rectangle of one frame of an image, as 32-bit ARGB values row by row.
 */
public interface PixelReader {
    int[] getPixels(Rectangle2 rectangle, int frameIndex);
}
