/*
 * Scales each incoming tile by mapping its source rectangle into destination coordinates. The
 * tile's pixels are scaled to the mapped size through a TileBuffer and passed on to the target
 * sink.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.TileBuffer;

class AreaResizer extends Resizer {
    public AreaResizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, target);
    }

    @Override
    public void write(Rectangle2 tile, int[] argbPixels, Point2 topLeft, Point2 bottomRight) {
        Rectangle2 mapped = mapRectangle(tile);
        int width = tile.getWidth();
        int dstW = mapped.getWidth();
        int dstH = mapped.getHeight();
        // A small tile can map to zero width or height, and then nothing is written for it.
        if (dstW > 0 && dstH > 0) {
            TileBuffer buf = new TileBuffer();
            getTarget().write(mapped, buf.withIndex(0).scale(argbPixels, width, dstW, dstH), mapped.getLocation(), new Point2(mapped.getRight(), mapped.getBottom()));
        }
    }
}
