package com.belvovio.watermark.internal.c.a.s.internal.rawdata;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;

/**
 * Takes the raw sample bytes of a region of an image (interleaved by component, one byte a
 * sample), from the start to the end point.
 */
public interface RawDataHandler {
    void writeBlocks(ColorModel2 rect, byte[] data, Point2 offset, Point2 size);
}
