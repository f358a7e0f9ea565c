/*
 * Stores a rectangle as four mutable shorts and converts it to a Rectangle2 of origin and size.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A rectangle of four 16-bit signed values, left, top, right and bottom (MS-WMF 2.2.2.18 Rect).
 */
public class WmfRect {
    private short left;
    private short top;
    private short right;
    private short bottom;

    public short getLeft() {
        return this.left;
    }

    public void setLeft(short value) {
        this.left = value;
    }

    public short getTop() {
        return this.top;
    }

    public void setTop(short value) {
        this.top = value;
    }

    public short getRight() {
        return this.right;
    }

    public void setRight(short value) {
        this.right = value;
    }

    public short getBottom() {
        return this.bottom;
    }

    public void setBottom(short value) {
        this.bottom = value;
    }

    /**
     * Java promotes the shorts to int before subtracting, so the size can't wrap: left -32768 and
     * right 32767 give width 65535. Edges out of order give a negative size, so left 5 and right 2
     * give -3.
     */
    public Rectangle2 getRect() {
        return new Rectangle2(this.left, this.top, this.right - this.left, this.bottom - this.top);
    }
}
