package com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation;

import com.belvovio.watermark.internal.util2.StreamReader;

import java.io.ByteArrayOutputStream;

/**
 * Reads the big-endian fields of a font table from a stream and keeps the bytes it has read, so
 * the part read can be written again as it stood.
 */
public class AttachmentList {
    private final StreamReader reader;
    private final ByteArrayOutputStream read = new ByteArrayOutputStream();

    public AttachmentList(StreamReader reader) {
        this.reader = reader;
    }

    public int readUInt16() {
        int value = reader.readUInt16();
        read.write(value >> 8);
        read.write(value);
        return value;
    }

    public long readUInt32() {
        long value = reader.readUInt32();
        read.write((int) (value >> 24));
        read.write((int) (value >> 16));
        read.write((int) (value >> 8));
        read.write((int) value);
        return value;
    }

    /** The bytes read so far. */
    public byte[] getBytesRead() {
        return read.toByteArray();
    }
}
