package com.belvovio.watermark.internal.c.a.s.internal.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A stretch of a stream (its start and length) that stands for data kept in the stream rather than
 * read into memory, as a large media part of a package can be.
 */
public final class StreamView {
    private final Stream source;
    private final long offset;
    private final long length;

    public StreamView(Stream source, long offset, long length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    /** The stream the data is in. */
    public Stream getSource() {
        return source;
    }

    /** Where the data starts in the stream. */
    public long getOffset() {
        return offset;
    }

    /** The length of the data in bytes. */
    public long getLength() {
        return length;
    }
}
