/*
 * Base for resizers that pre-filter a tile before resampling. filterPixels looks up an ImageFilter
 * for the type from getFilter(), asks it for a working block over the tile's bounds, then filters
 * the tile block by block and copies each result back into the source array at its position. When
 * there is no filter document, no filter for its type, no block, or a block smaller than the
 * filter in both dimensions, the pixels are left unchanged. The same array is returned in every
 * case.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.Document2;
import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.PixelBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters.ImageFilter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public abstract class FilteredResizer extends Resizer {
    private Document2 filter;

    public FilteredResizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, target);
    }

    public Document2 getFilter() {
        return this.filter;
    }

    /**
     * Writes filtered values back into srcPixels, whose rows are bounds.getWidth() pixels apart.
     */
    protected int[] filterPixels(Rectangle2 sourceRect, int[] srcPixels, Point2 offset, Point2 scale) {
        if (this.getFilter() == null) {
            return srcPixels;
        }
        ImageFilter filter = ImageFilter.create(this.getFilter().getFilterType());
        if (filter == null) {
            return srcPixels;
        }
        Rectangle2 bounds = sourceRect.copy();
        PixelBlock block = filter.resample(bounds);
        if (block == null) {
            return srcPixels;
        }
        int remaining = bounds.getWidth() * bounds.getHeight();
        int quant = block.getSize().getWidth();
        int tileh = block.getSize().getHeight();
        // The pixels are skipped only when the block is smaller than the filter in both width and
        // height.
        if (quant < filter.getWidth() && tileh < filter.getHeight()) {
            return srcPixels;
        }
        int l = bounds.getLeft();
        int t = bounds.getTop();
        int px = 0;
        int py = 0;
        // The walk trims blocks at the right and bottom edges, moves down after a multi-row block,
        // and moves across and wraps after a single-row one.
        while (remaining > 0) {
            if (l + px + quant > bounds.getRight()) {
                quant -= l + px + quant - bounds.getRight();
            }
            if (t + py + tileh > bounds.getBottom()) {
                tileh -= t + py + tileh - bounds.getBottom();
            }
            // The last two arguments place the block relative to the source rectangle's top-left
            // corner.
            PixelBlock filtered = filter.filter(sourceRect.copy(), srcPixels, new Rectangle2(0, 0, quant, tileh), l + px - sourceRect.getLeft(), t + py - sourceRect.getTop());
            Rectangle2 next = new Rectangle2(px, py, quant, tileh);
            // A block spanning the full width is contiguous in srcPixels, so one copy is enough;
            // otherwise each block row is copied to its own line.
            if (quant == sourceRect.getWidth()) {
                SystemArray.copyRange(SystemArray.wrap(filtered.getPixels()), 0, SystemArray.wrap(srcPixels), next.getTop() * bounds.getWidth(), filtered.getPixels().length);
            } else {
                for (int line = 0; line < tileh; ++line) {
                    SystemArray.copyRange(SystemArray.wrap(filtered.getPixels()), line * quant, SystemArray.wrap(srcPixels), next.getLeft() + (line + next.getTop()) * bounds.getWidth(), quant);
                }
            }
            remaining -= quant * tileh;
            if (tileh > 1) {
                py += tileh;
                continue;
            }
            px += quant;
            if (px < bounds.getWidth()) {
                continue;
            }
            px = 0;
            ++py;
            // After wrapping, the full block width is restored from the filtered block's size.
            quant = filtered.getSize().getWidth();
        }
        return srcPixels;
    }
}
