package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * A grpprl read from a stream (MS-DOC 2.2.5.2: the Prl array of a list level's paragraph or
 * character properties, whose byte count the LVLF gives): its bytes, for a sprm reader to apply.
 */
final class GrpprlBlock {
    private final byte[] data;

    /**
     * Reads the size bytes at the reader's position; a stream that ends early gives the bytes it
     * has.
     */
    GrpprlBlock(BinaryReader reader, int size) {
        this.data = size > 0 ? reader.readBytes(size) : new byte[0];
    }

    byte[] getData() {
        return data;
    }
}
