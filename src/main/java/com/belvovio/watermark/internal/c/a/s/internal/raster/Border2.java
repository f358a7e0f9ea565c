package com.belvovio.watermark.internal.c.a.s.internal.raster;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Does its work over one area of an image.
 */
public interface Border2 {
    void renderFrame(ColorModel2 area);
}
