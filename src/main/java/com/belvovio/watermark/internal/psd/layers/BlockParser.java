package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Reads one kind of tagged block of the PSD layer data (Adobe Photoshop File Format, "Additional
 * Layer Information": signature '8BIM' or '8B64', a 4-byte key, the length, the data).
 */
public abstract class BlockParser {
    protected BlockParser() {
    }

    /**
     * Whether the block at the stream's position is of this parser's kind; may read bytes (the
     * caller rewinds after it).
     *
     * @param stream  The stream at the block's first byte.
     * @param version The PSD version (1 for PSD, 2 for PSB).
     */
    public abstract boolean matches(DataStream stream, int version);

    /**
     * Reads the block from its first byte.
     *
     * @param stream  The stream at the block's first byte.
     * @param version The PSD version (1 for PSD, 2 for PSB).
     * @return The block read.
     */
    public abstract TaggedBlock parse(DataStream stream, int version);
}
