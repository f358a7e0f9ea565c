package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the rows of an image one strip at a time, in the order they are visited.
 */
public interface RowHandler {
    void write(ColorModel2 rows);
}
