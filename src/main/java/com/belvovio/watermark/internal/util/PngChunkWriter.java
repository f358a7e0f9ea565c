/*
 * Writes raw bytes and four-byte unsigned integers, high byte first, to the wrapped stream. The
 * stream is not flushed until flush is called.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes bytes and big-endian (network order) integers to a stream, as PNG chunks store them.
 */
public class PngChunkWriter {
    private final DataStream stream;

    public PngChunkWriter(DataStream stream) {
        this.stream = stream;
    }

    public void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    public void writeBytes(byte[] buffer) {
        stream.write(buffer, 0, buffer.length);
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    /**
     * Only the low 32 bits of the long are written; for example, 13 is written as 00 00 00 0D.
     */
    public void writeUInt32(long value) {
        writeByte((byte) (value >>> 24));
        writeByte((byte) (value >>> 16));
        writeByte((byte) (value >>> 8));
        writeByte((byte) value);
    }

    public void flush() {
        stream.flush();
    }
}
