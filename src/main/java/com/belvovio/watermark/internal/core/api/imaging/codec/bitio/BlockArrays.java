package com.belvovio.watermark.internal.core.api.imaging.codec.bitio;

import com.belvovio.watermark.internal.c.a.i.t.bitio.CachedBlock;

/**
 * Allocates the grids of cached coefficient blocks that a decoder keeps for a component.
 */
public final class BlockArrays {
    private BlockArrays() {
    }

    /**
     * A grid of rows by columns, each cell empty until a block is stored.
     */
    public static CachedBlock[][] allocate(int rows, int columns) {
        return new CachedBlock[rows][columns];
    }
}
