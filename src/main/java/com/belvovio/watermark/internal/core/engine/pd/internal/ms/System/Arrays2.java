package com.belvovio.watermark.internal.core.engine.pd.internal.ms.System;

/**
 * An array seen as a .NET System.Array: its Length, the number of its elements in all dimensions
 * down to the given rank.
 */
public final class Arrays2 {
    private final Object array;
    private final int rank;

    private Arrays2(Object array, int rank) {
        this.array = array;
        this.rank = rank;
    }

    /** The array of the given rank; a null array has no elements. */
    public static Arrays2 wrap(Object array, int rank, boolean readOnly) {
        return new Arrays2(array, rank);
    }

    public int getLength() {
        return count(array, rank);
    }

    private static int count(Object array, int rank) {
        if (array == null) {
            return 0;
        }
        int length = java.lang.reflect.Array.getLength(array);
        if (rank <= 1) {
            return length;
        }
        int total = 0;
        for (int i = 0; i < length; i++) {
            total += count(java.lang.reflect.Array.get(array, i), rank - 1);
        }
        return total;
    }
}
