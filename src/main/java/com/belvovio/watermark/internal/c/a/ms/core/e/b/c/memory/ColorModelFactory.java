package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Gives the pixel format (the colour model: channels and bits) that a pixel converter writes.
 */
public interface ColorModelFactory {
    /** The colour model this factory holds. */
    PixelFormat getColorModel();

    /** A colour model made for this call. */
    PixelFormat createColorModel();
}
