package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Takes decoded ARGB colours: the area they cover, one int per pixel row by row, and the area's
 * first and past-the-end corners.
 */
public interface RowSink {
    void accept(ColorModel2 area, int[] colors, Point start, Point end);
}
