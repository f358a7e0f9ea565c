package com.belvovio.watermark.internal.pdf.internal.linebreaking;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A line of text elements: those whose baselines lie within its tolerance of its y, in the order
 * of their x.
 */
public class Line {
    private final GenericList items = new GenericList();
    private final double y;
    private final double tolerance;

    public Line(double y, double tolerance) {
        this.y = y;
        this.tolerance = tolerance;
    }

    /** The elements of the line, left to right. */
    public GenericList getItems() {
        return items;
    }

    /** The baseline of the line, in user space. */
    public double getY() {
        return y;
    }

    /** How far from the baseline an element's own baseline may lie and the element still be on the line. */
    public double getTolerance() {
        return tolerance;
    }
}
