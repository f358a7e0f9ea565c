/*
 * Writes the bitwise inverse of each source pixel's ARGB value wherever the source is drawn, so
 * the destination colour only matters through blending. compose reads pixels as ARGB through the
 * colour models kept by BaseComposite. The inherited binaryAlpha flag chooses between writing the
 * inverse as an opaque pixel and blending its colour over the destination by source alpha.
 */
package com.belvovio.watermark.internal.c.a.s.internal.composite;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Writes the inverted source (R2_NOTCOPYPEN), and writes only where
 * the source and destination bounds overlap.
 */
public final class InvXorComposite extends BaseComposite {
    public InvXorComposite(ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
        super(srcModel, dstModel, hints);
    }

    public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
        Rectangle bounds = src.getBounds().intersection(dstIn.getBounds());
        // Each buffer is allocated once here and reused for every read and write below. When the
        // bounds don't overlap, the intersection has no area and neither loop runs.
        Object srcPixel = this.srcModel.getDataElements(0, (Object)null);
        Object dstPixel = this.dstModel.getDataElements(0, (Object)null);
        int maxX = bounds.x + bounds.width;
        int maxY = bounds.y + bounds.height;
        // Binary alpha: a source pixel is either applied fully or skipped
        if(this.binaryAlpha) {
            for(int x = bounds.x; x < maxX; ++x) {
                for(int y = bounds.y; y < maxY; ++y) {
                    int srcRgb = this.srcModel.getRGB(src.getDataElements(x, y, srcPixel));
                    // Alpha 127 leaves the destination pixel untouched, while alpha 128 writes the
                    // inverted source.
                    if((srcRgb >> 24 & 255) >= 128) {
                        // This read has no effect on the result written in this branch.
                        int dstRgb = this.dstModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
                        int result = ~srcRgb;
                        // Inverting the source also inverts the alpha byte; forcing 255 keeps the written pixel
                        // opaque.
                        result |= -16777216;
                        dstOut.setDataElements(x, y, this.dstModel.getDataElements(result, dstPixel));
                    }
                }
            }
        } else {
            for(int x = bounds.x; x < maxX; ++x) {
                for(int y = bounds.y; y < maxY; ++y) {
                    int srcRgb = this.srcModel.getRGB(src.getDataElements(x, y, srcPixel));
                    int srcAlpha = srcRgb >> 24 & 255;
                    // Every non-transparent source pixel is blended.
                    if(srcAlpha != 0) {
                        int dstRgb = this.dstModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
                        // Only the RGB of the mixed value is used. The source alpha was read
                        // before the bits were mixed.
                        int mixed = ~srcRgb;
                        int dstAlpha = dstRgb >> 24 & 255;
                        float srcA = (float)srcAlpha / 255.0F;
                        // The inverted colour is premultiplied by the source alpha and the
                        // destination colour by its own alpha before the source-over blend.
                        float srcR = (float)((mixed & 16711680) >> 16) / 255.0F * srcA;
                        float srcG = (float)((mixed & '\uff00') >> 8) / 255.0F * srcA;
                        float srcB = (float)(mixed & 255) / 255.0F * srcA;
                        float dstA = (float)dstAlpha / 255.0F;
                        float dstR = (float)((dstRgb & 16711680) >> 16) / 255.0F * dstA;
                        float dstG = (float)((dstRgb & '\uff00') >> 8) / 255.0F * dstA;
                        float dstB = (float)(dstRgb & 255) / 255.0F * dstA;
                        float srcInvA = 1.0F - srcA;
                        // srcAlpha is at least 1 here, so outA is positive and the divisions below
                        // never divide by zero. For example, source alpha 128 over an opaque
                        // destination gives outA = 1.0, which is alpha 255.
                        float outA = srcA + dstA * srcInvA;
                        int result = Math.min(255, Math.round(outA * 255.0F)) << 24;
                        // Dividing by outA undoes the premultiplication, and Math.min caps float
                        // rounding at 255. For example, source red 0 inverts to 255, and at alpha
                        // 128 over opaque red 0 that gives 0.502 / 1.0 * 255, or 128.
                        result += Math.min(255, Math.round((srcR + dstR * srcInvA) / outA * 255.0F)) << 16;
                        result += Math.min(255, Math.round((srcG + dstG * srcInvA) / outA * 255.0F)) << 8;
                        result += Math.min(255, Math.round((srcB + dstB * srcInvA) / outA * 255.0F));
                        dstOut.setDataElements(x, y, this.dstModel.getDataElements(result, dstPixel));
                    }
                }
            }
        }

    }
}
