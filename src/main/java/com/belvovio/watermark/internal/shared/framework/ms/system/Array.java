/*
 * Copies count bytes between primitive arrays by turning each into a little-endian byte image. The
 * source image is built fresh unless the source is a byte[]. A byte[] destination is written in
 * place; any other destination gets a temporary image that is patched and then decoded back into
 * the array. The bounds check runs only after both images exist, so a non-primitive array fails
 * before any bounds error.
 */
package com.belvovio.watermark.internal.shared.framework.ms.system;

import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Copies bytes between arrays of primitive values, whatever their element types (as .NET's
 * Buffer.BlockCopy): offsets and count are in bytes, and values lie in the arrays in
 * little-endian order, as .NET lays them out.
 */
public final class Array {
    private Array() {
    }

    public static void copy(ArrayWrapper source, int sourceOffset, ArrayWrapper destination, int destinationOffset, int count) {
        if (source == null) {
            throw new ArgumentNullException("src");
        }
        if (destination == null) {
            throw new ArgumentNullException("dst");
        }
        byte[] bytes = toBytes(ArrayWrapper.unwrap(source));
        Object target = ArrayWrapper.unwrap(destination);
        byte[] targetBytes = target instanceof byte[] ? (byte[]) target : toBytes(target);
        // Bounds are in bytes: an int[] of length 2 has 8 bytes, so offset 6 with count 3 is
        // rejected.
        if (sourceOffset < 0 || destinationOffset < 0 || count < 0 || sourceOffset + count > bytes.length
                || destinationOffset + count > targetBytes.length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        // System.arraycopy copies as if through a temporary array, so overlapping ranges within
        // the same byte[] come out right.
        System.arraycopy(bytes, sourceOffset, targetBytes, destinationOffset, count);
        // The whole image is written back, but it was built from the destination's own values, so
        // only the copied bytes change; copying one byte 0xFF to offset 0 of an int 0x11223344
        // gives 0x112233FF.
        if (!(target instanceof byte[])) {
            fromBytes(targetBytes, target);
        }
    }

    /**
     * Boolean and any other array types throw ArgumentException here; a byte[] comes back as the
     * same array, not a copy.
     */
    private static byte[] toBytes(Object array) {
        if (array instanceof byte[]) {
            return (byte[]) array;
        }
        ByteBuffer buffer;
        if (array instanceof short[]) {
            short[] values = (short[]) array;
            buffer = order(ByteBuffer.allocate(values.length * 2));
            buffer.asShortBuffer().put(values);
        } else if (array instanceof char[]) {
            char[] values = (char[]) array;
            buffer = order(ByteBuffer.allocate(values.length * 2));
            buffer.asCharBuffer().put(values);
        } else if (array instanceof int[]) {
            int[] values = (int[]) array;
            buffer = order(ByteBuffer.allocate(values.length * 4));
            buffer.asIntBuffer().put(values);
        } else if (array instanceof long[]) {
            long[] values = (long[]) array;
            buffer = order(ByteBuffer.allocate(values.length * 8));
            buffer.asLongBuffer().put(values);
        } else if (array instanceof float[]) {
            float[] values = (float[]) array;
            buffer = order(ByteBuffer.allocate(values.length * 4));
            buffer.asFloatBuffer().put(values);
        } else if (array instanceof double[]) {
            double[] values = (double[]) array;
            buffer = order(ByteBuffer.allocate(values.length * 8));
            buffer.asDoubleBuffer().put(values);
        } else {
            throw new ArgumentException("Object must be an array of primitives.");
        }
        return buffer.array();
    }

    /**
     * The final branch takes double[] because the target already passed toBytes, which leaves only
     * the six listed types.
     */
    private static void fromBytes(byte[] bytes, Object array) {
        ByteBuffer buffer = order(ByteBuffer.wrap(bytes));
        if (array instanceof short[]) {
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
            buffer.asDoubleBuffer().get((double[]) array);
        }
    }

    /**
     * The order must be set before asShortBuffer and the other views are made, since each view
     * takes the buffer's order at creation; a ByteBuffer starts big-endian.
     */
    private static ByteBuffer order(ByteBuffer buffer) {
        return buffer.order(ByteOrder.LITTLE_ENDIAN);
    }
}
