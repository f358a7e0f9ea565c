package com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the pixels a pixel source writes: the bytes of an area, four a pixel (red, green, blue,
 * alpha), row by row.
 */
public interface PixelWriter {
    /**
     * Writes the pixels of {@code area}.
     *
     * @param area where the pixels go, as a rectangle
     * @param data the pixels, 32-bit RGBA, row by row
     * @param sourceOffset the pixel of {@code data} the area begins at (x, y)
     * @param targetOffset what is added to the area's place
     */
    void write(ColorModel2 area, byte[] data, Point2 sourceOffset, Point2 targetOffset);
}
