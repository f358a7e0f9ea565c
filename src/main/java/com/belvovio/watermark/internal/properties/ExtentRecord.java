/*
 * Stores two ints and a packed data buffer beside the copied header. The record-specific getters
 * at the end read bit 15 as the solid-brush switch, the width field as the brush or colour value,
 * and the data buffer as the rectangles.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class ExtentRecord extends ElementStyleBase {
    private int width;
    private int height;
    private ArrayUtil data;

    public ExtentRecord(Record record) {
        super(record);
    }

    public final boolean isFlag15() {
        return hasFlag(15);
    }

    public final boolean isFlag14() {
        return hasFlag(14);
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final ArrayUtil getData() {
        return data;
    }

    public final void setData(ArrayUtil value) {
        data = value;
    }

    /*
     * EmfPlusFillRects (MS-EMFPLUS 2.3.4.13): the S flag, the brush id or ARGB colour, the
     * rectangles.
     */

    public final boolean isSolidBrush() {
        return isFlag15();
    }

    /**
     * Returns the width field, so the reader stores the brush id or colour with setWidth.
     */
    public final int getColorIndex() {
        return getWidth();
    }

    public final ArrayUtil getBoundsData() {
        return getData();
    }
}
