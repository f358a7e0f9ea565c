package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Makes the streams that intermediate data are written to: streams in memory.
 */
public final class BlockElement {
    private static final BlockElement INSTANCE = new BlockElement();

    private BlockElement() {
    }

    public static BlockElement getInstance() {
        return INSTANCE;
    }

    public ImageStream createStream() {
        return new MemoryStream();
    }
}
