package com.belvovio.watermark.internal.c.a.s.internal.sinks;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the 32-bit ARGB pixels of a region of an image, from the start to the end point.
 */
public interface PixelSink {
    void write(ColorModel2 region, int[] pixels, Point2 start, Point2 end);
}
