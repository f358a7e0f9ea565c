package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** The stream an image is loaded from. */
public class M {
    private final Stream stream;

    public M(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    /** The next byte, or -1 at the end. */
    public int const_() {
        return stream.readByte();
    }

    /** Moves to the offset from the origin (0 begin, 1 current, 2 end). */
    public long do__7(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    /** The position. */
    public long new_() {
        return stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }
}
