package com.belvovio.watermark.internal.c.a.pd.internal.processing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Decodes an image tile by tile, and tells the memory a tile takes.
 */
public interface TileDecoder {
    void decodeTile(Rectangle2 rect);

    /**
     * The bytes the decoding of the tile takes.
     */
    long estimateMemoryUsed(Rectangle2 rect);

    /**
     * The least bytes a tile of the rectangle's width takes (one row).
     */
    long estimateMemoryMin(Rectangle2 rect);

    /**
     * The bytes the decoding takes whatever the tile.
     */
    long estimateFixedMemory();
}
