package com.belvovio.watermark.internal.core.api.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Receives ARGB pixels of one rectangle of an image, row by row with the rectangle's width as
 * the stride.
 */
public interface PixelSink {
    /**
     * Takes the pixels of a rectangle.
     *
     * @param rect        The rectangle the pixels cover.
     * @param argbPixels  The ARGB pixels, rect's width to a row.
     * @param topLeft     The top-left corner of the rectangle.
     * @param bottomRight The bottom-right corner of the rectangle (exclusive).
     */
    void write(Rectangle2 rect, int[] argbPixels, Point2 topLeft, Point2 bottomRight);
}
