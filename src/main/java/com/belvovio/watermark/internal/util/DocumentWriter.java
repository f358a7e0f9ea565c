package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The stream a table of a Word binary file is written to: its numbers little-endian.
 */
public class DocumentWriter {
    private final BinaryWriter writer;

    public DocumentWriter(BinaryWriter writer) {
        this.writer = writer;
    }

    public void writeInt(int value) {
        writer.writeInt(value);
    }
}
