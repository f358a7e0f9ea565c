package com.belvovio.watermark.internal.core.lib.imaging.impl.access;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Tells what a stream allows: opened over a stream, it answers whether that stream can be read
 * and written, until it is closed.
 */
public class StreamAccessChecker {
    private Stream stream;

    public void open(Stream stream) {
        this.stream = stream;
    }

    /**
     * Gets whether the open stream can be read; false when no stream is open.
     */
    public boolean canRead() {
        return stream != null && stream.canRead();
    }

    /**
     * Gets whether the open stream can be written; false when no stream is open.
     */
    public boolean canWrite() {
        return stream != null && stream.canWrite();
    }

    public void close() {
        stream = null;
    }
}
