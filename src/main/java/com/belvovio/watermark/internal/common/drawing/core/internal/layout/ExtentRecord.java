package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Placeholder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;

/**
 * The data of a default custom line cap (MS-EMFPLUS 2.2.2.11 EmfPlusCustomLineCapData): the flags
 * that say which optional paths follow, the cap, inset, join and scale values as read, the fill
 * and line hot spots, and the optional paths.
 */
public class ExtentRecord extends Placeholder {
    private long flags;
    private int x;
    private int y;
    private int count;
    private int stride;
    private int length;
    private long index;
    private long offset;
    private PointF point1;
    private PointF point2;
    private FlaggedBody body;

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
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

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long value) {
        index = value;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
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

    public final FlaggedBody getBody() {
        return body;
    }

    public final void setBody(FlaggedBody value) {
        body = value;
    }

    /*
     * The values of MS-EMFPLUS 2.2.2.11 EmfPlusCustomLineCapData as the line cap converter reads
     * them: the optional fill and line paths, BaseCap, BaseInset, StrokeJoin, WidthScale and the
     * FillHotSpot. The floating-point fields are read as their 32 bits.
     */

    public final FlaggedBody getBaseCap() {
        return getBody();
    }

    public final int getFillMode() {
        return getX();
    }

    public final float getFlatness() {
        return Float.intBitsToFloat(getY());
    }

    public final float getOffsetX() {
        return getPoint1() == null ? 0f : getPoint1().getX();
    }

    public final float getOffsetY() {
        return getPoint1() == null ? 0f : getPoint1().getY();
    }

    public final int getPathType() {
        return getLength();
    }

    public final float getStrokeWidth() {
        return Float.intBitsToFloat((int) getOffset());
    }
}
