/*
 * Wraps a Java InputStream as a Stream that reads front to back only: every member that needs a
 * position, a length or writing throws NotSupportedException. Because canSeek returns false, a
 * blob store opening this stream copies its data into memory rather than reading it in place.
 */
package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Read-only, forward-only Stream over a Java input stream.
 */
public class InputStreamAdapter extends Stream {
    private final InputStream input;

    public InputStreamAdapter(InputStream input) {
        this.input = input;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    /**
     * This adapter buffers nothing, so flush has nothing to do.
     */
    @Override
    public void flush() {
    }

    /**
     * Returns 0 at the end of the input, as a Stream does.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            int read = input.read(buffer, offset, count);
            // Java's read gives -1 at the end of the input, so the -1 is turned into 0.
            return read < 0 ? 0 : read;
        } catch (IOException e) {
            // This read declares no checked exception, so the IOException is rethrown inside a
            // RuntimeException, kept as its cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException("Stream does not support writing.");
    }
}
