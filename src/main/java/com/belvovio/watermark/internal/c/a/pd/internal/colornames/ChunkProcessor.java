package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Processes a rectangle in chunks of whole rows, top to bottom, each taking at most
 * {@link #CHUNK_BYTES} by the source's own estimate (at least one row a chunk). An empty
 * rectangle gives no chunk.
 */
public final class ChunkProcessor {
    /**
     * The most bytes a chunk takes: 16 MB.
     */
    public static final long CHUNK_BYTES = 16L * 1024 * 1024;

    private ChunkProcessor() {
    }

    public static void process(Rectangle2 rectangle, ChunkSource source) {
        if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0) {
            return;
        }
        long perRow = Math.max(1L, source.getRowSize(new Rectangle2(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), 1)));
        long budget = CHUNK_BYTES - source.getOverheadSize();
        int rows = (int) Math.max(1L, Math.min(rectangle.getHeight(), budget / perRow));
        for (int top = 0; top < rectangle.getHeight(); top += rows) {
            int height = Math.min(rows, rectangle.getHeight() - top);
            source.processChunk(new Rectangle2(rectangle.getX(), rectangle.getY() + top, rectangle.getWidth(), height));
        }
    }
}
