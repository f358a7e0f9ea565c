package com.belvovio.watermark.internal.c.a.i.t.ez;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** The bytes of a raw file as its parser reads them: seek, read, a byte at a time, the end. */
public class RawStream {
    private final Stream stream;

    public RawStream(Stream stream) {
        this.stream = stream;
    }

    /** Moves by the offset from the origin (0 begin, 1 current, 2 end). */
    public void seek(long offset, long origin) {
        stream.seek(offset, (int) origin);
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public boolean isEof() {
        return stream.getPosition() >= stream.getLength();
    }

    /** The next byte, -1 at the end. */
    public int readByte() {
        return stream.readByte();
    }

    /**
     * Reads count items of size bytes into the buffer (a larger one is made when it is too small);
     * gives the whole items read.
     */
    public long read(byte[][] buffer, long size, long count) {
        int total = (int) Math.max(0, size * count);
        if (buffer[0] == null || buffer[0].length < total) {
            buffer[0] = new byte[total];
        }
        int read = 0;
        while (read < total) {
            int n = stream.read(buffer[0], read, total - read);
            if (n <= 0) {
                break;
            }
            read += n;
        }
        return size <= 0 ? 0 : read / size;
    }
}
