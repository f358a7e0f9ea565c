/*
 * Copies bytes between primitive arrays by viewing each as a little-endian byte buffer: both
 * arrays are copied into fresh buffers, the byte range is copied between them, and the whole
 * target buffer is decoded back into dst. Since src is read from its own copy, copying within one
 * array works even when the ranges overlap. Every check runs before dst is written, so a failing
 * call leaves dst unchanged.
 */
package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte-wise copies between arrays of primitive values (.NET Buffer.BlockCopy): offsets and count
 * are in bytes, and the values are laid out in little-endian order.
 */
public final class Buffer {
    private Buffer() {
    }

    /**
     * Copies count bytes from src, starting at byte srcOffset, to dst, starting at byte dstOffset.
     */
    public static void blockCopy(Object src, int srcOffset, Object dst, int dstOffset, int count) {
        if (src == null) {
            throw new ArgumentNullException("src");
        }
        if (dst == null) {
            throw new ArgumentNullException("dst");
        }
        // A negative offset is reported under the name count as well.
        if (srcOffset < 0 || dstOffset < 0 || count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        ByteBuffer source = toBytes(src);
        ByteBuffer target = toBytes(dst);
        // Capacities are in bytes, and comparing an offset with capacity minus count never forms
        // offset + count, so the sum cannot wrap around. An int[3] has 12 bytes, so offset 10 with
        // count 4 fails because 10 > 8.
        if (srcOffset > source.capacity() - count || dstOffset > target.capacity() - count) {
            throw new ArgumentException("Offset and length were out of bounds for the array.");
        }
        // Bytes come out in little-endian order: copying the first 2 bytes of int[]{0x01020304}
        // gives 0x04 and then 0x03.
        for (int i = 0; i < count; i++) {
            target.put(dstOffset + i, source.get(srcOffset + i));
        }
        // The whole target buffer is written back, so bytes of dst outside the range keep their
        // old values, even inside an element that is only partly copied.
        fromBytes(target, dst);
    }

    private static ByteBuffer toBytes(Object array) {
        ByteBuffer buffer;
        if (array instanceof byte[]) {
            byte[] a = (byte[]) array;
            buffer = ByteBuffer.allocate(a.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(a);
        } else if (array instanceof short[]) {
            short[] a = (short[]) array;
            buffer = ByteBuffer.allocate(a.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            buffer.asShortBuffer().put(a);
        } else if (array instanceof char[]) {
            char[] a = (char[]) array;
            buffer = ByteBuffer.allocate(a.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            buffer.asCharBuffer().put(a);
        } else if (array instanceof int[]) {
            int[] a = (int[]) array;
            buffer = ByteBuffer.allocate(a.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            buffer.asIntBuffer().put(a);
        } else if (array instanceof long[]) {
            long[] a = (long[]) array;
            buffer = ByteBuffer.allocate(a.length * 8).order(ByteOrder.LITTLE_ENDIAN);
            buffer.asLongBuffer().put(a);
        } else if (array instanceof float[]) {
            float[] a = (float[]) array;
            buffer = ByteBuffer.allocate(a.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            buffer.asFloatBuffer().put(a);
        } else if (array instanceof double[]) {
            double[] a = (double[]) array;
            buffer = ByteBuffer.allocate(a.length * 8).order(ByteOrder.LITTLE_ENDIAN);
            buffer.asDoubleBuffer().put(a);
        } else {
            throw new ArgumentException("Object must be an array of primitives.");
        }
        // Putting a byte array moves the position to its end; clear sets it back to 0 for the
        // relative reads in fromBytes.
        buffer.clear();
        return buffer;
    }

    private static void fromBytes(ByteBuffer buffer, Object array) {
        buffer.clear();
        if (array instanceof byte[]) {
            buffer.get((byte[]) array);
        } else if (array instanceof short[]) {
            buffer.asShortBuffer().get((short[]) array);
        } else if (array instanceof char[]) {
            buffer.asCharBuffer().get((char[]) array);
        } else if (array instanceof int[]) {
            buffer.asIntBuffer().get((int[]) array);
        } else if (array instanceof long[]) {
            buffer.asLongBuffer().get((long[]) array);
        } else if (array instanceof float[]) {
            buffer.asFloatBuffer().get((float[]) array);
        } else {
            // Only double[] reaches here, because dst has already passed the type check in
            // toBytes.
            buffer.asDoubleBuffer().get((double[]) array);
        }
    }
}
