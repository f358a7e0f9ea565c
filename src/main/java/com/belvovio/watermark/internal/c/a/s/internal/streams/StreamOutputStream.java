/*
 * Lets Java code that writes to an OutputStream write straight into a Stream, passing each call on
 * at once; close is not overridden, so closing this leaves the Stream open.
 */
package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.OutputStream;

/**
 * Java output stream that writes through to a Stream.
 */
public class StreamOutputStream extends OutputStream {
    private final Stream baseStream;

    public StreamOutputStream(Stream baseStream) {
        this.baseStream = baseStream;
    }

    @Override
    public void write(int b) {
        // The cast keeps the low eight bits of b, as OutputStream.write(int) requires.
        baseStream.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        baseStream.write(b, off, len);
    }

    @Override
    public void flush() {
        baseStream.flush();
    }
}
