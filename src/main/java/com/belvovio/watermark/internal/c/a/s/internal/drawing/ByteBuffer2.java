/*
 * Collects bytes into an array of fixed size. write calls append chunks at a running index and
 * report when the array is exactly full. getData hands out the backing array itself, not a copy.
 * Equality, hashing and text all cover both the bytes and the current write position.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class ByteBuffer2 {
    private final byte[] data;
    /**
     * This is the next write offset. It grows by each accepted chunk's length and never passes
     * data.length.
     */
    private int index;

    public ByteBuffer2(int size) {
        this.data = new byte[size];
        this.index = 0;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final boolean write(byte[] src) {
        // Once the buffer is full, every further write throws, even an empty one. A buffer of size
        // 0 throws on its first write.
        if (this.index >= this.data.length) {
            throw new InvalidDataException("Buffer is filled yet.");
        }
        // The overflow check runs before copying, so a rejected chunk leaves the buffer unchanged.
        // For example, with size 8 and index 6, a 3-byte chunk gives 9 > 8 and throws.
        if (this.index + src.length > this.data.length) {
            throw new InvalidDataException("Too much data.");
        }
        ArrayCopier.copy(ArrayUtil.wrap(src), 0, ArrayUtil.wrap(this.data), this.index, src.length);

        this.index += src.length;
        // This is true only when a chunk ends exactly at the array's end. For size 8, writing 5
        // bytes returns false, and a following 3-byte write returns true.
        return this.index == this.data.length;
    }

    private boolean isEqualTo(ByteBuffer2 value) {
        // The bytes are compared through ObjectHelper.areEqual and the write positions by value.
        return (ObjectHelper.areEqual(this.data, value.data)) && (this.index == value.index);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return (TypeUtils.isInstanceOf(obj, ByteBuffer2.class)) && (isEqualTo((ByteBuffer2) obj));
    }

    public int hashCode() {
        int i = this.data != null ? ArrayUtil.wrap(this.data).hashCode() : 0;
        return i * 397 ^ this.index;
    }

    public String toString() {
        TextBuilder sb = new TextBuilder();
        sb.appendLine();
        for (int i = 0; i < this.data.length; i++) {
            // Each byte is written as two hex digits and followed by a comma and space.
            sb.appendFormat("0x{0:X2}, ", Byte.valueOf(this.data[i]));
            // A line break follows every 16th byte, so 20 bytes print as one row of 16 and one row
            // of 4.
            if ((i + 1) % 16 == 0) {
                sb.appendLine();
            }
        }
        return StringHelper.format("Buffer: [{0}], Index: {1}", new Object[]{sb, Integer.valueOf(this.index)});
    }

}
