/*
 * Holds a line's stroke settings: a start arrowhead, an end arrowhead, an int value and a float
 * weight. The constructor sets all of them, and no setters change them afterwards.
 */
package com.belvovio.watermark.internal.util;

public class StrokeStyle {
    private com.belvovio.watermark.internal.util.ArrowHead arrowHead;
    private com.belvovio.watermark.internal.util.ArrowHead arrowHead2;
    private float floatValue;
    private int intValue;

    /**
     * The int argument comes before the float weight, so new StrokeStyle(start, end, 0, 1.5f)
     * gives a weight of 1.5 points.
     */
    public StrokeStyle(com.belvovio.watermark.internal.util.ArrowHead arrowHead, com.belvovio.watermark.internal.util.ArrowHead arrowHead2, int intValue, float floatValue) {
        this.arrowHead = arrowHead;
        this.arrowHead2 = arrowHead2;
        this.intValue = intValue;
        this.floatValue = floatValue;
    }

    /** The arrowhead at the line's start. */
    public com.belvovio.watermark.internal.util.ArrowHead getStartArrow() {
        return arrowHead;
    }

    /** The arrowhead at the line's end. */
    public com.belvovio.watermark.internal.util.ArrowHead getEndArrow() {
        return arrowHead2;
    }

    /** The line's weight, in points. */
    public float getWeight() {
        return floatValue;
    }
}
