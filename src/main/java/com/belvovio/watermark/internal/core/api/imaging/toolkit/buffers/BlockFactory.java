package com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Allocates the pixel blocks in which a rectangle is written piece by piece. A block holds at most
 * {@link #MAX_PIXELS} pixels: whole rows of the rectangle while one row fits, else part of one
 * row.
 */
public final class BlockFactory {
    public static final int MAX_PIXELS = 1 << 20;

    private BlockFactory() {
    }

    public static PixelBlock allocate(Rectangle2 rect) {
        return new PixelBlock(limit(rect));
    }

    /**
     * The part of the rectangle, at its top-left corner, that one block holds.
     */
    public static Rectangle2 limit(Rectangle2 rect) {
        int width = Math.max(1, rect.getWidth());
        int height = Math.max(1, rect.getHeight());
        if ((long) width * height <= MAX_PIXELS) {
            return new Rectangle2(rect.getLeft(), rect.getTop(), width, height);
        }
        if (width <= MAX_PIXELS) {
            return new Rectangle2(rect.getLeft(), rect.getTop(), width, MAX_PIXELS / width);
        }
        return new Rectangle2(rect.getLeft(), rect.getTop(), MAX_PIXELS, 1);
    }
}
