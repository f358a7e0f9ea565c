package com.belvovio.watermark.internal.shaded.engine.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes the 32-bit ARGB pixels of a block of an image: its rectangle, its pixels row by row, its
 * top-left and its right-bottom point.
 */
public interface BlockElement {
    void setPixels(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end);
}
