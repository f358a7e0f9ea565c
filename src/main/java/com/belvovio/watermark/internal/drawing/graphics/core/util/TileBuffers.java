package com.belvovio.watermark.internal.drawing.graphics.core.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

/** Buffers for the rows of a tile while it is put together. */
public final class TileBuffers {
    private TileBuffers() {
    }

    /**
     * A buffer for a row of the stride in bytes. The rows are held in memory; the limit the caller
     * works out for the whole image is not reached by one row.
     */
    public static Stream create(int stride, long memoryLimit) {
        return new MemoryStream(stride);
    }
}
