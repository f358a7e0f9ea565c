/*
 * Writes whole byte arrays to a wrapped stream, each call sending the full array from index 0.
 */
package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.binary;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes bytes to a stream at its position.
 */
public class StreamBinaryWriter {
    private final Stream baseStream;

    public StreamBinaryWriter(Stream stream) {
        this.baseStream = stream;
    }

    public Stream getBaseStream() {
        return baseStream;
    }

    public void write(byte[] data) {
        // An empty array gives a zero-length write; a null array fails on data.length.
        baseStream.write(data, 0, data.length);
    }
}
