package com.belvovio.watermark.internal.chart.layout;

/**
 * Total is fixed at construction. Value is mutable, and SliceCollection rewrites it as a share of
 * the sum.
 */
abstract class PieSliceBase extends ChartLayout3 {
    private double value;

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    private final double total;

    public final double getTotal() {
        return total;
    }

    protected PieSliceBase(double value, double total) {
        this.value = value;
        this.total = total;
    }
}
