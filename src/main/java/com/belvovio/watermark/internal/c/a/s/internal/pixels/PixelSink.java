package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Takes decoded colour indices: the area they cover, one byte per pixel row by row, and the
 * area's first and past-the-end corners.
 */
public interface PixelSink {
    void accept(ColorModel2 area, byte[] indices, Point start, Point end);
}
