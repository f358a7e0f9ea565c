package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * The position view of the stream a reader works over.
 */
public class BaseStream {
    private final DataStream stream;

    public BaseStream(DataStream stream) {
        this.stream = stream;
    }

    public int getPosition() {
        return (int) stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }

    public void seek(long position) {
        stream.seek(position);
    }

    public void seek(int position) {
        stream.seek(position);
    }

    /** Moves by offset from the origin: 0 the start, 1 the current position, 2 the end. */
    public void seekOrigin(int offset, int origin) {
        stream.seek(offset, origin);
    }
}
