/*
 * Grows the first rectangle of an array just enough to take in a point: X is checked against its
 * left and right edges, Y against its top and bottom. adjustAxisRange runs both checks, and either
 * one can also be called alone. The clone and equality members carry no state, so a clone is
 * simply a new instance and any two instances compare equal.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.ChartComponent;

class AxisRangeAdjuster extends ChartComponent {
    public AxisRangeAdjuster() {
    }

    /**
     * Only layoutArea[0] is read or changed, and it is changed in place, so the caller sees the
     * result through its own array.
     */
    public static void adjustAxisRange(FloatRectangle[] layoutArea, FloatPoint offset) {
        adjustRangeFromStart(layoutArea, offset.getX());
        adjustRangeFromEnd(layoutArea, offset.getY());
    }

    public static void adjustRangeFromStart(FloatRectangle[] layoutArea, float startValue) {
        if (startValue < layoutArea[0].getX()) {
            // Example: X 10 and width 20 (right edge 30) with startValue 5 give width 25, then X
            // 5, so the right edge stays at 30. The width is read from getRight() before setX
            // runs.
            layoutArea[0].setWidth(layoutArea[0].getRight() - startValue);
            layoutArea[0].setX(startValue);
        } else if (startValue > layoutArea[0].getRight()) {
            // A value past the right edge only widens the rectangle; a value between the edges
            // leaves it untouched.
            layoutArea[0].setWidth(startValue - layoutArea[0].getX());
        }
    }

    public static void adjustRangeFromEnd(FloatRectangle[] layoutArea, float endValue) {
        // The same rule applies to the vertical span: a value between Y and the bottom leaves the
        // rectangle as it is.
        if (endValue < layoutArea[0].getY()) {
            layoutArea[0].setHeight(layoutArea[0].getBottom() - endValue);
            layoutArea[0].setY(endValue);
        } else if (endValue > layoutArea[0].getBottom()) {
            layoutArea[0].setHeight(endValue - layoutArea[0].getY());
        }
    }

    public void copyTo(AxisRangeAdjuster target) {
    }

    public AxisRangeAdjuster memberwiseClone() {
        AxisRangeAdjuster adjuster = new AxisRangeAdjuster();
        copyTo(adjuster);
        return adjuster;
    }

    private boolean isEqualTo(AxisRangeAdjuster obj) {
        return true;
    }

    @Override
    public Object clone() {
        return memberwiseClone();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof AxisRangeAdjuster))
            return false;

        return isEqualTo((AxisRangeAdjuster) obj);
    }

    @Override
    public Object Clone() {
        return memberwiseClone();
    }
}
