package com.belvovio.watermark.internal.c.a.s.internal.sinks;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the bytes of a region of an image, from the start to the end point.
 */
public interface ByteSink {
    void write(ColorModel2 region, byte[] data, Point2 start, Point2 end);
}
