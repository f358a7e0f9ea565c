package com.belvovio.watermark.internal.c.a.s.internal.buffers;

/**
 * Where an LZW encoder puts its output: whole blocks of bytes, single values and the final code.
 */
public interface BufferProcessor {
    void writeBytes(byte[] buffer, int count);

    void writeByte(int value);

    void flush(int code);
}
