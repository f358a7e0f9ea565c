/*
 * Paints one fixed ARGB colour over the destination wherever the source pixel passes an alpha
 * test, and leaves other destination pixels as they are.
 */
package com.belvovio.watermark.internal.c.a.s.internal.composite;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Writes one fixed colour (the R2_BLACK and R2_WHITE raster operations) wherever the source pixel
 * is drawn, and writes only where the source and destination bounds overlap.
 */
public final class ColorCompositeContext extends BaseComposite {
    private final int rgb;

    public ColorCompositeContext(int rgb, ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
        super(srcModel, dstModel, hints);
        this.rgb = rgb;
    }

    public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
        Rectangle bounds = src.getBounds().intersection(dstIn.getBounds());
        Object srcPixel = this.srcModel.getDataElements(0, (Object)null);
        int maxX = bounds.x + bounds.width;
        int maxY = bounds.y + bounds.height;
        // The colour is converted once, before the loops, and the same data elements are written
        // at every chosen pixel; dstIn gives only bounds.
        Object colorPixel = this.dstModel.getDataElements(this.rgb, (Object)null);
        for(int x = bounds.x; x < maxX; ++x) {
            for(int y = bounds.y; y < maxY; ++y) {
                int srcRgb = this.srcModel.getRGB(src.getDataElements(x, y, srcPixel));
                int srcAlpha = srcRgb >> 24 & 255;
                // With binaryAlpha, an alpha of 128 passes and 127 is skipped; otherwise any alpha
                // above 0 passes, so an alpha of 1 still gets the full colour.
                if(this.binaryAlpha ? srcAlpha >= 128 : srcAlpha != 0) {
                    dstOut.setDataElements(x, y, colorPixel);
                }
            }
        }
    }
}
