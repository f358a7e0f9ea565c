package com.belvovio.watermark.internal.c.a.s.internal.raster;

import com.belvovio.watermark.internal.c.a.s.internal.buffers.BufferProcessor;

/**
 * Takes the bytes that an encoder gives out. As the output of an LZW encoder it is a buffer
 * processor: the encoded blocks come through write; the end of the codes adds nothing more.
 */
public interface Container2 extends BufferProcessor {
    void write(byte[] data, int length);

    @Override
    default void writeBytes(byte[] buffer, int count) {
        write(buffer, count);
    }

    @Override
    default void writeByte(int value) {
    }

    @Override
    default void flush(int code) {
    }
}
