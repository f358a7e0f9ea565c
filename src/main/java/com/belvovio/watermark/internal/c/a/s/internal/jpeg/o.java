package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.M;

/** Reads the marker segments of JPEG data (T.81 B.1): big-endian numbers, bytes and markers. */
public class o {
    private final M stream;

    public o(M stream) {
        this.stream = stream;
    }

    private int next() {
        int value = stream.const_();
        if (value < 0) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.ig.b("Cannot parse file.",
                    new com.belvovio.watermark.internal.c.a.s.internal.ig.d("Not enough data in stream."));
        }
        return value;
    }

    /** A 16-bit big-endian number (a segment length) into the holder. */
    public void do__3(int[] holder) {
        int high = next();
        holder[0] = high << 8 | next();
    }

    /** One byte into the holder. */
    public void if__5(int[] holder) {
        holder[0] = next();
    }

    /** Whether data remains. */
    public boolean int_() {
        return stream.new_() < stream.getLength();
    }

    /** Up to count bytes into the buffer from its start; the number read. */
    public int do__4(byte[] buffer, int count) {
        int read = 0;
        while (read < count) {
            int value = stream.const_();
            if (value < 0) {
                break;
            }
            buffer[read++] = (byte) value;
        }
        return read;
    }

    /** Skips count bytes. */
    public void for__2(int count) {
        stream.do__7(count, 1);
    }

    /** The next marker's code (the byte after 0xFF, fill bytes 0xFF skipped, B.1.1.2). */
    public byte try_() {
        int value = next();
        while (value != 0xFF) {
            value = next();
        }
        while (value == 0xFF) {
            value = next();
        }
        return (byte) value;
    }
}
