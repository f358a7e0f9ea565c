package com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant;

/**
 * Maps quantization values to the slots of the per-value tables: a JPEG quantization value runs
 * from 1 up (ITU-T T.81, B.2.4.1: zero is not allowed), and a table of maxQ slots holds the values
 * 1 to maxQ at slots 0 to maxQ - 1.
 */
public final class QuantScale {
    private QuantScale() {
    }

    /**
     * The slot of a quantization value.
     */
    public static int toIndex(int quantValue) {
        return quantValue - 1;
    }

    /**
     * The quantization value at a slot of a table of maxQ slots.
     */
    public static int toValue(int index, int maxQ) {
        return Math.min(index + 1, maxQ);
    }

    /**
     * The sum of the values.
     */
    public static int total(int[] values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }
}
