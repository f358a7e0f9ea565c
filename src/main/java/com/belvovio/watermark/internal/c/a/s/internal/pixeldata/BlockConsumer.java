package com.belvovio.watermark.internal.c.a.s.internal.pixeldata;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the ARGB pixels of a block, row by row: the block's rectangle, the pixels, their bounds
 * and the size of the source image.
 */
public interface BlockConsumer {
    void accept(ColorModel2 region, int[] pixels, ColorModel2 bounds, Point2 imageSize);
}
