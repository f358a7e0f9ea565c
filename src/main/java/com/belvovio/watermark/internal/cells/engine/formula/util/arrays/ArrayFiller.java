package com.belvovio.watermark.internal.cells.engine.formula.util.arrays;

import java.util.Arrays;

/**
 * Fills a range of an array with one value.
 */
public final class ArrayFiller {
    private ArrayFiller() {
    }

    /**
     * Sets the elements from fromIndex (inclusive) to toIndex (exclusive) to value.
     */
    public static void fill(Object[] array, int fromIndex, int toIndex, Object value) {
        Arrays.fill(array, fromIndex, toIndex, value);
    }
}
