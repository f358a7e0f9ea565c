package com.belvovio.watermark.internal.c.a.pd.internal.processing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Decodes a rectangle in tiles of whole rows, top to bottom, each taking at most
 * {@link #TILE_BYTES} by the decoder's estimate (at least one row a tile). An empty rectangle
 * gives no tile.
 */
public final class TileWalker {
    /**
     * The most bytes a tile takes: 16 MB.
     */
    public static final long TILE_BYTES = 16L * 1024 * 1024;

    private TileWalker() {
    }

    public static void walk(Rectangle2 rect, TileDecoder decoder) {
        if (rect.getWidth() <= 0 || rect.getHeight() <= 0) {
            return;
        }
        long perRow = Math.max(1L, decoder.estimateMemoryMin(new Rectangle2(rect.getX(), rect.getY(), rect.getWidth(), 1)));
        long budget = TILE_BYTES - decoder.estimateFixedMemory();
        int rows = (int) Math.max(1L, Math.min(rect.getHeight(), budget / perRow));
        for (int top = 0; top < rect.getHeight(); top += rows) {
            int height = Math.min(rows, rect.getHeight() - top);
            decoder.decodeTile(new Rectangle2(rect.getX(), rect.getY() + top, rect.getWidth(), height));
        }
    }
}
