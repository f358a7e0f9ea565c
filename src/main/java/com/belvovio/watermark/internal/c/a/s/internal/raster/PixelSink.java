package com.belvovio.watermark.internal.c.a.s.internal.raster;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the pixels of an area of an image, row by row; begin and end are the corners of the part
 * given in this call.
 */
public interface PixelSink {
    /** ARGB colours. */
    void drawPixels(ColorModel2 bounds, int[] pixels, Point2 begin, Point2 end);

    /** Palette indices. */
    void drawPixels(ColorModel2 bounds, byte[] pixels, Point2 begin, Point2 end);
}
