/*
 * Wraps an ImageStream with a byte buffer and position, start, count and state fields, and moves
 * through the stream by relative and absolute seeks. readInto copies up to a requested number of
 * bytes into a new array, skip seeks forward from the current position, and transfer advances
 * another cursor by first spending that cursor's start bytes and then skipping, updating its
 * position, start and count as it goes. State 2 is set on construction and state 4 is set when a
 * skip equals the stream's length, after which transfer spends no more than the start bytes unless
 * they cover the request. dispose releases the stream.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.system.Disposable;

public class StreamCursor implements Disposable {
    private com.belvovio.watermark.internal.io.ImageStream stream;
    private byte[] buffer;
    private byte[] pending;
    private long position = 0;
    private long base = 0;
    private long start;
    private long count;
    private long capacity;
    private int state;

    public StreamCursor(com.belvovio.watermark.internal.io.ImageStream stream, long capacity) {
        this.stream = stream;
        // The stored capacity keeps only the low 32 bits of the argument, read as unsigned.
        this.capacity = capacity & 0xFFFFFFFFL;
        this.buffer = new byte[(int) capacity];
        this.state = 2;
    }

    /**
     * Returns 0 when there is no stream instead of failing.
     */
    public long getLength2() {
        if (getStream() != null) {
            return getStream().getLength();
        }
        return 0L;
    }

    /** The length of the data the cursor reads: the stream's length. */
    public long getUserDataLength() {
        return getLength2();
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getBase() {
        return base;
    }

    public void setBase(long base1) {
        this.base = base1;
    }

    public byte[] getPending() {
        return pending;
    }

    public void setPending(byte[] pending) {
        this.pending = pending;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public com.belvovio.watermark.internal.io.ImageStream getStream() {
        return stream;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long readInto(byte[][] buffers, long length) {
        // Clamps the request to between 0 and the stream's total length, not what remains after
        // the current position, so the read can return fewer bytes than the new array holds;
        // buffers[0] is replaced with that array for the caller to read back.
        long size = Math.max(0L, Math.min(length, getStream().getLength()));
        buffers[0] = new byte[(int) size];
        long read = getStream().read(buffers[0], 0, (int) size);
        // 4294967294 (0xFFFFFFFE) is returned when nothing was read
        return (read > 0) ? read : 4294967294L;
    }

    /**
     * Reports the requested length rather than a measured one, and -1 when there is no stream.
     */
    public long skip(long length) {
        if (getStream() != null) {
            getStream().seek(length, 1/*CURRENT*/);
            return length;
        }
        return -1;
    }

    // Moves the stream forward by length bytes, using up the cursor's start bytes first;
    // returns the number of bytes skipped.
    public long transfer(StreamCursor other, long length) {
        long total = 0;
        long extra = 0;
        // When start covers the request, advance by length, take it off start and add it to count.
        if ((other.getStart() & 0xFFFFFFFFL) >= length) {
            other.position += length;
            // Seeks go through this cursor's stream, while the position, start and count changed
            // are those of other.
            stream.seek(length, 1/*CURRENT*/);
            other.setStart(((other.getStart() & 0xFFFFFFFFL) - ((length & 0xFFFFFFFFL) & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
            total = total + length;
            other.count += total;
            return total;
        } else if (other.getState() == 4)
        {
            // In state 4 only the leftover start bytes are consumed, so the result can be smaller
            // than length; for example start 3 and length 10 return 3.
            total = total + other.getStart();
            other.setPosition(other.getPosition() + other.getStart());
            stream.seek(other.getStart(), 1/*CURRENT*/);
            other.setStart(0);
            other.setCount(other.getCount() + total);
            return total;
        } else
        {
            // Otherwise the start bytes count first and the stream is repositioned at base before
            // skipping the rest; for example start 10 and length 25 add 10, seek to base, then
            // skip 15 for a total of 25.
            long remaining = length;
            if ((other.getStart() & 0xFFFFFFFFL) > 0) {
                total = total + other.start;
                other.position = other.base;
                stream.seek(other.position, 0/*BEGIN*/);
                remaining -= other.getStart();
                other.setStart(0);
            }
            while (remaining > 0) {
                long chunk = other.skip(remaining);
                // A skip equal to the stream's length switches other to state 4 and returns
                // without adding that skip to the total.
                if (chunk == other.stream.getLength()) {
                    other.state = 4;
                    other.count += total;
                    return total;
                }
                remaining -= chunk;
                total = total + chunk;
            }
            other.count += total;
            return total;
        }
    }

    @Override
    public void dispose() {
        if (getStream() != null) {
            getStream().dispose();
        }
    }
}
