package com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the samples of a region of an image, row after row, from the start to the end point.
 */
public interface PixelSink {
    void process(ColorModel2 area, byte[] data, Point2 start, Point2 end);
}
