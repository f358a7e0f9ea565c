/*
 * Static array helpers: range-zeroing for byte, int and long arrays with argument checks, plus
 * thin wrappers over System.arraycopy.
 */
package com.belvovio.watermark.internal.chart.layout.internal.util;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;

public class ArrayOps {
    public static int[] newIntArray(int n) {
        return new int[n];
    }

    /**
     * Throws on a null array, a negative length, or a range past the end; a zero length clears
     * nothing.
     */
    public static void clearBytes(byte[] source, int index, int length) {
        if (source == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        // Compared as index > size - length so index + length is never computed and cannot
        // overflow; e.g. size 10, index 8, length 3 gives 8 > 7 and throws.
        if (index > source.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        for (int i = index; i < index + length; ++i) {
            source[i] = 0;
        }
    }

    public static void clearInts(int[] source, int index, int length) {
        if (source == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        // Same bounds check as clearBytes, counted in int elements.
        if (index > source.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        for (int i = index; i < index + length; ++i) {
            source[i] = 0;
        }
    }

    public static void clearLongs(long[] source, int index, int length) {
        if (source == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        // Same bounds check as clearBytes, counted in long elements.
        if (index > source.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        for (int i = index; i < index + length; ++i) {
            source[i] = 0;
        }
    }

    public static void copyBytes(byte[] source, int sourceIndex, byte[] destination, int destinationIndex, int length) {
        System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
    }

    // Offsets and length are given in bytes
    public static void copyInts(int[] source, int sourceIndex, int[] destination, int destinationIndex, int length) {
        // Each byte value is divided by 4: sourceIndex 8 and length 12 copy 3 ints starting at
        // element 2.
        System.arraycopy(source, sourceIndex / 4, destination, destinationIndex / 4, length / 4);
    }
}
