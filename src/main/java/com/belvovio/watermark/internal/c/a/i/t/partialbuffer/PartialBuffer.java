/*
 * Fills a fixed-size byte array in successive chunks, either read from a stream context or copied
 * from arrays, with position counting the bytes filled so far. Both fill methods reject a chunk
 * when the array is already full or the chunk would overrun it, and return true once it is exactly
 * full; for example size 10 filled with 4 then 6 bytes returns false, then true, and any further
 * call throws.
 */
package com.belvovio.watermark.internal.c.a.i.t.partialbuffer;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;

public final class PartialBuffer {
    private final byte[] buffer;
    private int position;

    public PartialBuffer(int size) {
        this.buffer = new byte[size];
        this.position = 0;
    }

    /**
     * Returns the internal array itself, so writes through it change this buffer's contents.
     */
    public byte[] getBuffer() {
        return this.buffer;
    }

    public boolean isFull() {
        return this.position == this.buffer.length;
    }

    /**
     * A buffer of size 0 counts as full from the start, so this throws on the first call even for
     * length 0; position then advances by the requested length.
     */
    public boolean readInto(int length, AppearanceContext context) {
        if (this.position >= this.buffer.length) {
            throw new ImageFormatException("Buffer is filled yet.");
        }

        if (this.position + length > this.buffer.length) {
            throw new ImageFormatException("Too much data.");
        }

        context.read(this.buffer, this.position, length);

        this.position += length;

        return this.position == this.buffer.length;
    }

    /**
     * A null array throws ArgumentNullException before the fullness checks run.
     */
    public boolean appendBytes(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("The partial can not be null");
        }

        int length = bytes.length;
        if (this.position >= this.buffer.length) {
            throw new ImageFormatException("Buffer is filled yet.");
        }

        if (this.position + length > this.buffer.length) {
            throw new ImageFormatException("Too much data.");
        }

        System.arraycopy(bytes, 0, this.buffer, this.position, bytes.length);

        this.position += length;

        return this.position == this.buffer.length;
    }
}
