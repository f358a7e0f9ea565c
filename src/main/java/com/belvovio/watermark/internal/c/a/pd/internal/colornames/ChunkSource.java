package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Work done on an image chunk by chunk, with the memory a chunk takes.
 */
public interface ChunkSource {
    void processChunk(Rectangle2 rectangle);

    /**
     * The bytes the chunk takes.
     */
    long getChunkSize(Rectangle2 rectangle);

    /**
     * The bytes one row of the rectangle's width takes.
     */
    long getRowSize(Rectangle2 rectangle);

    /**
     * The bytes the work takes whatever the chunk.
     */
    long getOverheadSize();
}
