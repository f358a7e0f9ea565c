package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.surfaces.RasterSurface;

/**
 * Paints an image's pixels on a surface.
 */
public final class SurfacePainter {
    private SurfacePainter() {
    }

    /**
     * Paints the 32-bit ARGB pixels of the rectangle (row by row) on the surface; with a palette,
     * each pixel as the palette colour the image stores for it.
     */
    public static void paint(RasterSurface surface, int[] pixels, Rectangle2 bounds, CodecOptions palette) {
        int[] values = pixels;
        if (palette != null) {
            values = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                values[i] = palette.toColor(palette.toIndex(pixels[i]));
            }
        }
        surface.setPixels(bounds, values);
    }
}
