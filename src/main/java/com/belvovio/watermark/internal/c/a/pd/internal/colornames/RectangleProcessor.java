package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Processes a rectangle of pixels in blocks of whole rows, each holding at most
 * {@link #MAX_BLOCK_PIXELS} pixels (at least one row), top to bottom, so that no block's pixel
 * array grows beyond that. An empty rectangle gives no block.
 */
public final class RectangleProcessor {
    /**
     * The most pixels of a block: 16 MB of 32-bit pixels.
     */
    public static final int MAX_BLOCK_PIXELS = 4 * 1024 * 1024;

    private RectangleProcessor() {
    }

    public static void process(Rectangle2 rectangle, RectangleAction action) {
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int rows = Math.max(1, MAX_BLOCK_PIXELS / width);
        for (int top = 0; top < height; top += rows) {
            int blockHeight = Math.min(rows, height - top);
            action.invoke(new Rectangle2(rectangle.getX(), rectangle.getY() + top, width, blockHeight));
        }
    }
}
