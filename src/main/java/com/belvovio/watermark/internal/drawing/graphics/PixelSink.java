package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes the pixels of an image as 32-bit ARGB values, one area at a time: the area of the image
 * they cover, the pixels, and the start and end points of the area.
 */
public interface PixelSink {
    void render(Rectangle2 area, int[] pixels, Point2 offset, Point2 size);
}
