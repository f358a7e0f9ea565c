package com.belvovio.watermark.internal.core.lib.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes the ARGB pixels of an area from a source, part by part.
 */
public interface TileSink {
    /**
     * @param area the area the pixels belong to
     * @param pixels the ARGB pixels, row by row
     * @param start the top left corner of the pixels
     * @param end the bottom right corner of the pixels
     */
    void draw(Rectangle2 area, int[] pixels, Point2 start, Point2 end);
}
