/*
 * Fills a fixed-size byte array from front to back through successive write calls, keeping the
 * next free offset in position. The array length is fixed at construction and never grows, so the
 * total of all writes can never exceed it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.errors.BufferException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public final class ByteSink {
    private final byte[] buffer;
    private int position;

    /**
     * A length of 0 makes a sink whose first write already throws, since position 0 is not below
     * length 0.
     */
    public ByteSink(int length) {
        this.buffer = new byte[length];
        this.position = 0;
    }

    public final byte[] getBuffer() {
        return this.buffer;
    }

    // Appends the data and returns true once the buffer is completely filled.
    public final boolean write(byte[] data) {
        // Checked before the overflow test, so a full sink reports that it is full even when the
        // data is empty.
        if (this.position >= this.buffer.length) {
            throw new BufferException("Buffer is filled yet.");
        } else if (this.position + data.length > this.buffer.length) {
            throw new BufferException("Too much data.");
        } else {
            ArrayCopier.copy(ArrayUtil.wrap(data), 0, ArrayUtil.wrap(this.buffer), this.position, data.length);
            this.position += data.length;
            // Example: with length 8, writing 5 bytes returns false, writing 3 more returns true,
            // and any further write throws.
            return this.position == this.buffer.length;
        }
    }

    /**
     * Returns the whole backing array, not just the filled prefix.
     */
    public final byte[] getBytes() {
        return getBuffer();
    }
}
