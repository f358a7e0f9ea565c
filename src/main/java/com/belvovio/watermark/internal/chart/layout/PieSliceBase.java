package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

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

    /**
     * The box of the pie that the slice is cut from, on the chart: the box of the slice's layout.
     */
    final FloatRectangle getBounds() {
        return new FloatRectangle(getLeft(), getTop(), getWidth(), getHeight());
    }

    /**
     * The centre of the pie, where the slice's sides meet.
     */
    final FloatPoint getCenter() {
        return new FloatPoint(getLeft() + getWidth() / 2f, getTop() + getHeight() / 2f);
    }
}
