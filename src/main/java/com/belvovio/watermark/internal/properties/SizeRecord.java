/*
 * Holds a pie fill's fields: an int read as the brush or colour value, two floats and the bounding
 * rectangle. The record-specific getters at the end forward to unit, width, height and bounds, so
 * getMode reads the same storage as getWidth, and getSubMode the same as getHeight.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

public class SizeRecord extends ElementStyleBase {
    private int unit;
    private float width;
    private float height;
    private RectangleF bounds = new RectangleF();

    public SizeRecord(Record record) {
        super(record);
    }

    public final boolean isFlag14() {
        return hasFlag(14);
    }

    public final boolean isFlag15() {
        return hasFlag(15);
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        unit = value;
    }

    public final RectangleF getBounds() {
        return bounds;
    }

    /**
     * Fills the held rectangle from the argument through copyTo; the field itself is never
     * reassigned.
     */
    public final void copyBoundsTo(RectangleF value) {
        value.copyTo(bounds);
    }

    /*
     * EmfPlusFillPie (MS-EMFPLUS 2.3.4.17): the S flag, the brush id or ARGB colour, the start
     * and sweep angles, the rectangle.
     */

    public final boolean isSolidBrush() {
        return isFlag15();
    }

    public final int getColorIndex() {
        return getUnit();
    }

    public final RectangleF getBoundsData() {
        return getBounds();
    }

    /**
     * Returns the width float, not a separate mode field.
     */
    public final float getMode() {
        return getWidth();
    }

    public final float getSubMode() {
        return getHeight();
    }
}
