package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.IntPoint;

/**
 * Takes the ARGB pixels of an area, its width to a row.
 */
public interface IntWriter {
    void write(Rectangle2 area, int[] pixels, IntPoint start, IntPoint end);
}
