package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Picks the resampling by the direction of the resize: bilinear where the image grows in both
 * directions, area averaging of each tile where it shrinks in either.
 */
class HybridResizer extends Resizer {
    private final Resizer resizer;

    public HybridResizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, target);
        if (dstWidth >= srcWidth && dstHeight >= srcHeight) {
            this.resizer = new BilinearResizer(srcWidth, srcHeight, dstWidth, dstHeight, target);
        } else {
            this.resizer = new AreaResizer(srcWidth, srcHeight, dstWidth, dstHeight, target);
        }
    }

    @Override
    public void write(Rectangle2 tile, int[] argbPixels, Point2 topLeft, Point2 bottomRight) {
        this.resizer.write(tile, argbPixels, topLeft, bottomRight);
    }
}
