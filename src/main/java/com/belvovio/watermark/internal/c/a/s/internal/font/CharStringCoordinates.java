/*
 * Holds two integer arrays, one of x values and one of y values, stored and returned as given
 * through plain accessors with no copying or checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class CharStringCoordinates {
    private int[] xValues;

    public final int[] getXValues() {
        return xValues;
    }

    public final void setXValues(int[] value) {
        xValues = value;
    }

    private int[] yValues;

    public final int[] getYValues() {
        return yValues;
    }

    public final void setYValues(int[] value) {
        yValues = value;
    }
}
