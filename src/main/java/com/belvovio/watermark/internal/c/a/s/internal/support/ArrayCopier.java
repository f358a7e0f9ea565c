package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Array.Copy: copies length elements from one array to another, starting at the given indices.
 */
public final class ArrayCopier {

    private ArrayCopier() {
    }

    public static void copy(ArrayUtil source, int sourceIndex, ArrayUtil destination, int destinationIndex, int length) {
        ArrayUtil.copy(source, sourceIndex, destination, destinationIndex, length);
    }

    /**
     * For Java arrays of the same element type.
     */
    public static void copy(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
        System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
    }
}
