package com.belvovio.watermark.internal.imaging.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Receives rendered pixels: the ARGB values of a rectangle, row by row, with its top-left and
 * bottom-right corners.
 */
public interface RenderTarget {
    void drawPixels(Rectangle2 rectangle, int[] pixels, Point start, Point end);
}
