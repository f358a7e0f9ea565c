/*
 * Resizes each tile by nearest-neighbour sampling: the tile's rectangle is mapped into destination
 * space, and each destination pixel copies the source pixel under its center. The destination area
 * is filled in blocks sized by the allocated PixelBlock, and each finished block is written to the
 * target sink with its destination rectangle. Tiles that map to an empty area produce no output.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.BlockFactory;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.PixelBlock;

class NearestResizer extends Resizer {
    public NearestResizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, target);
    }

    @Override
    public void write(Rectangle2 tile, int[] argbPixels, Point2 topLeft, Point2 bottomRight) {
        Rectangle2 mapped = mapRectangle(tile);
        if (mapped.getWidth() > 0 && mapped.getHeight() > 0) {
            double xratio = getInvScaleX();
            double yratio = getInvScaleY();
            int left = mapped.getLeft();
            int top = mapped.getTop();
            PixelBlock pixelBlock = BlockFactory.allocate(mapped);
            int remaining = mapped.getWidth() * mapped.getHeight();
            int tilew = pixelBlock.getSize().getWidth();
            int tileh = pixelBlock.getSize().getHeight();
            int xoffset = 0;
            int yoffset = 0;
            int tile_width = tile.getWidth();
            PixelSink sink = getTarget();
            int destWidth = getDstWidth();
            while (remaining > 0) {
                // Blocks that would overhang the mapped area's right or bottom edge are trimmed to
                // fit.
                if (left + xoffset + tilew > mapped.getRight()) {
                    int dec = left + xoffset + tilew - mapped.getRight();
                    tilew -= dec;
                }
                if (top + yoffset + tileh > mapped.getBottom()) {
                    int dec = top + yoffset + tileh - mapped.getBottom();
                    tileh -= dec;
                }
                for (int y = 0; y < tileh; ++y) {
                    for (int x = 0; x < tilew; ++x) {
                        // The center x + 0.5 is scaled back to source, truncated and made relative
                        // to the tile; with invScaleX 2 and tile left 0, destination column 3
                        // reads source column 7.
                        int xreal = (int)(xratio * (0.5 + x + left + xoffset)) - tile.getLeft();
                        int yreal = (int)(yratio * (0.5 + y + top + yoffset)) - tile.getTop();
                        // Block pixels use the trimmed block width as stride, while source pixels
                        // use the tile width.
                        pixelBlock.getPixels()[x + y * tilew] = argbPixels[xreal + yreal * tile_width];
                    }
                }
                Rectangle2 next = new Rectangle2(left + xoffset, top + yoffset, tilew, tileh);
                sink.write(next, pixelBlock.getPixels(), next.getLocation(), new Point2(next.getRight(), next.getBottom()));
                remaining -= tilew * tileh;
                // A multi-row block moves the walk down by its height; a single-row block moves
                // across and, at the right edge, wraps to the next row with the full block width
                // restored.
                if (tileh > 1) {
                    yoffset += tileh;
                } else {
                    xoffset += tilew;
                    if (xoffset >= mapped.getWidth()) {
                        xoffset = 0;
                        ++yoffset;
                        tilew = pixelBlock.getSize().getWidth();
                    }
                }
            }
        }
    }
}
