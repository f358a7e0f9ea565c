package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * Flag bits 15, 14, 13 and 11 have accessors. The other fields are stored as given.
 */
public class AttributeRecord extends ElementStyleBase {
    private int mode;
    private float opacity;
    private int index;
    private ArrayUtil data;

    public AttributeRecord(Record record) {
        super(record);
    }

    public final boolean isFlag15() {
        return hasFlag(15);
    }

    public final boolean isFlag14() {
        return hasFlag(14);
    }

    public final boolean isFlag13() {
        return hasFlag(13);
    }

    public final boolean isFlag11() {
        return hasFlag(11);
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final float getOpacity() {
        return opacity;
    }

    /**
     * No clamping is applied, so values outside any expected opacity range are kept.
     */
    public final void setOpacity(float value) {
        opacity = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final ArrayUtil getData() {
        return data;
    }

    public final void setData(ArrayUtil value) {
        data = value;
    }

    /*
     * EmfPlusFillClosedCurve (MS-EMFPLUS 2.3.4.12): the S flag, the W flag (winding fill), the
     * brush id or ARGB colour, the tension and the points.
     */

    public final boolean isSolidColor() {
        return isFlag15();
    }

    public final int getColorIndex() {
        return getMode();
    }

    public final boolean isReversed() {
        return isFlag13();
    }

    public final ArrayUtil getPoints() {
        return getData();
    }

    public final float getOffset() {
        return getOpacity();
    }

    /*
     * The record's reader names the same fields: the brush id or colour, the point count and the
     * points, as relative points (the P flag) or compressed points (the C flag).
     */

    public final void setNameIndex(int value) {
        setMode(value);
    }

    public final void count(int value) {
        setCount(value);
    }

    public final int getLength() {
        return getCount();
    }

    public final boolean isExtended() {
        return isFlag11();
    }

    public final boolean isWide() {
        return isFlag14();
    }

    public final void setValues(ArrayUtil value) {
        setData(value);
    }
}
