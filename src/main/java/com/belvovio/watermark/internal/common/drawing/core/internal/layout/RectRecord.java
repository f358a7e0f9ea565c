/*
 * Holds the raw values of an arrow line cap record in plain fields with getters and setters, and
 * adds float and boolean views over some of them. Each float view reinterprets the low 32 bits of
 * a long field as an IEEE 754 single, so whoever fills the fields must store the bit pattern, not
 * a converted number. getHeight, getInsetY and getCapHeight all read y, and getStyle and
 * getFillFlag both read enabled, so one setter changes every view on that field.
 */
package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Placeholder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;

/**
 * The data of an adjustable arrow line cap (MS-EMFPLUS 2.2.2.10
 * EmfPlusCustomLineCapArrowData): width, height, middle inset, fill state, start and end caps,
 * join, miter limit, width scale and the two hot spots.
 */
public class RectRecord extends Placeholder {
    /**
     * Only the low 32 bits count for getInsetX, which reads them as float bits.
     */
    private long x;
    /**
     * Shared by three float views; storing 0x3F800000 here makes each of them return 1.0f.
     */
    private long y;
    private long width;
    /**
     * Returned unchanged by both getStyle and getFillFlag.
     */
    private boolean enabled;
    private int count;
    private int stride;
    private int offset;
    private long pitch;
    private long length;
    private PointF point1;
    private PointF point2;

    public final long getX() {
        return x;
    }

    public final void setX(long value) {
        x = value;
    }

    public final long getY() {
        return y;
    }

    public final void setY(long value) {
        y = value;
    }

    public final long getWidth() {
        return width;
    }

    public final void setWidth(long value) {
        width = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final long getPitch() {
        return pitch;
    }

    public final void setPitch(long value) {
        pitch = value;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long value) {
        length = value;
    }

    public final PointF getPoint1() {
        return point1;
    }

    public final void setPoint1(PointF value) {
        point1 = value;
    }

    public final PointF getPoint2() {
        return point2;
    }

    public final void setPoint2(PointF value) {
        point2 = value;
    }

    /*
     * The values of MS-EMFPLUS 2.2.2.12 EmfPlusCustomLineCapArrowData as the line cap converter
     * reads them: Width, Height, FillState. The floating-point fields are read as their 32 bits.
     */

    public final float getHeight() {
        // The int cast drops the upper 32 bits of the long, so a value set above 0xFFFFFFFF still
        // yields the float of its low half.
        return Float.intBitsToFloat((int) getY());
    }

    public final boolean getStyle() {
        return isEnabled();
    }

    public final float getInsetX() {
        return Float.intBitsToFloat((int) getX());
    }

    public final float getInsetY() {
        return Float.intBitsToFloat((int) getY());
    }

    public final boolean getFillFlag() {
        return isEnabled();
    }

    public final float getCapHeight() {
        return Float.intBitsToFloat((int) getY());
    }
}
