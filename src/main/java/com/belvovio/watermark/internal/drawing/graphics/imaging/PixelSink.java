package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes the pixels an image source loads: the ARGB values of an area, row by row, with the
 * area's top-left and bottom-right corners.
 */
public interface PixelSink {
    void processPixels(Rectangle2 area, int[] pixels, Point2 start, Point2 end);
}
