package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.InputStream;

/**
 * Java input stream over a Stream; Stream.fromInputStream unwraps it back to the base stream.
 */
public class StreamInputStream extends InputStream {
    private final Stream baseStream;

    public StreamInputStream(Stream baseStream) {
        this.baseStream = baseStream;
    }

    public Stream getBaseStream() {
        return baseStream;
    }

    @Override
    public int read() {
        return baseStream.readByte();
    }

    /**
     * A Stream signals the end with 0 bytes read; an InputStream with -1.
     */
    @Override
    public int read(byte[] b, int off, int len) {
        if (len == 0) {
            return 0;
        }
        int read = baseStream.read(b, off, len);
        return read <= 0 ? -1 : read;
    }
}
