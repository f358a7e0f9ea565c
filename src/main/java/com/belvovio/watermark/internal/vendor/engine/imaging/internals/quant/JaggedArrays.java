package com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant;

import java.util.Arrays;

/**
 * Helpers for arrays of arrays.
 */
public final class JaggedArrays {
    private JaggedArrays() {
    }

    /**
     * Sets every element of every row to the value.
     */
    public static void fill(int[][] array, int value) {
        for (int[] row : array) {
            Arrays.fill(row, value);
        }
    }
}
