package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * The streams a Word binary file's tables are read from and written to: a reader, a writer, or
 * both.
 */
public class DocumentIo {
    private final BinaryReader reader;
    private final DocumentWriter writer;

    public DocumentIo(BinaryReader reader, DocumentWriter writer) {
        this.reader = reader;
        this.writer = writer;
    }

    public DocumentWriter getWriter() {
        return writer;
    }

    /** Reads a 32-bit little-endian number. */
    public int readInt() {
        return reader.readInt32();
    }
}
