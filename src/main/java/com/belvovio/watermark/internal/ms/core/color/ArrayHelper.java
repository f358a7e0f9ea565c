/*
 * Static helpers for allocating and zeroing primitive arrays and copying blocks between them. The
 * three clear overloads share the same argument checks and differ only in element type, while
 * blockCopy hands off to System.arraycopy.
 */
package com.belvovio.watermark.internal.ms.core.color;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

public class ArrayHelper {
    /**
     * Returns a new array of colorsCount ints, each zero; a negative count makes the allocation
     * throw NegativeArraySizeException.
     */
    public static int[] getColors(int colorsCount) {
        return new int[colorsCount];
    }

    public static void clear(byte[] buffer, int offset, int count) {
        if (buffer == null)
            throw new ArgumentNullException("array");
        if (count < 0)
            throw new ArgumentException("Non-negative number required.");
        // Written as offset > length - count rather than offset + count > length so the sum cannot
        // overflow; with length 10 and count 4, offset 6 passes and offset 7 throws.
        if (offset > buffer.length - count)
            throw new ArgumentException("index + length > size");

        // Zeroes exactly count elements starting at offset; a count of zero writes nothing.
        for (int i = offset; i < offset + count; i++)
            buffer[i] = 0;
    }

    public static void clear(int[] buffer, int offset, int count) {
        if (buffer == null)
            throw new ArgumentNullException("array");
        if (count < 0)
            throw new ArgumentException("Non-negative number required.");
        if (offset > buffer.length - count)
            throw new ArgumentException("index + length > size");

        for (int i = offset; i < offset + count; i++)
            buffer[i] = 0;
    }

    public static void clear(long[] buffer, int offset, int count) {
        if (buffer == null)
            throw new ArgumentNullException("array");
        if (count < 0)
            throw new ArgumentException("Non-negative number required.");
        if (offset > buffer.length - count)
            throw new ArgumentException("index + length > size");

        for (int i = offset; i < offset + count; i++)
            buffer[i] = 0L;
    }

    public static void blockCopy(byte[] sourcePixels, int sourceByteOffset, byte[] destPixels, int destByteOffset, int byteCount) {
        System.arraycopy(sourcePixels, sourceByteOffset, destPixels, destByteOffset, byteCount);
    }

    // Offsets and count are given in bytes and converted to int elements.
    public static void blockCopy(int[] sourcePixels, int sourceByteOffset, int[] destPixels, int destByteOffset, int byteCount) {
        // Each byte value is divided by four with truncation, so byteOffset 8 and byteCount 16
        // copy four ints starting at index 2, and a byteCount of 6 copies only one int.
        System.arraycopy(sourcePixels, sourceByteOffset / 4, destPixels, destByteOffset / 4, byteCount / 4);
    }

}
