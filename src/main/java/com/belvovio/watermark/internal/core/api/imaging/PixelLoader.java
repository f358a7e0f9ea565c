package com.belvovio.watermark.internal.core.api.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/** Takes the ARGB pixels of an area, row by row, with the area's first and past-the-end corners. */
public interface PixelLoader {
    void process(Rectangle2 area, int[] pixels, Point start, Point end);
}
