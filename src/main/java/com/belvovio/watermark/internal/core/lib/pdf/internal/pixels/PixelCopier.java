package com.belvovio.watermark.internal.core.lib.pdf.internal.pixels;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.lib.pdf.internal.graphics.DrawingSurface;

/**
 * Copies pixels out of a drawing surface.
 */
public final class PixelCopier {
    private PixelCopier() {
    }

    /**
     * Copies the ARGB pixels of the rectangle, row by row, into the array.
     */
    public static void copyPixels(DrawingSurface surface, int[] pixels, Rectangle2 rectangle) {
        surface.getPixels(rectangle, pixels);
    }

    /** Copies all the surface's ARGB pixels, row by row, into the array. */
    public static void copyPixels(DrawingSurface surface, int[] pixels) {
        copyPixels(surface, pixels, new Rectangle2(0, 0, surface.getWidth(), surface.getHeight()));
    }
}
