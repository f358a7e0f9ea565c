/*
 * Stores a rectangle as mutable left, top, right and bottom ints and converts it to
 * origin-and-size form for the drawing types RectangleF and Rectangle2. Both conversions take
 * width as right minus left and height as bottom minus top, and neither reorders the edges.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * A rectangle of four 32-bit signed values, left, top, right and bottom (MS-WMF 2.2.2.19 RectL).
 */
public class RectL {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int value) {
        this.left = value;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int value) {
        this.top = value;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int value) {
        this.right = value;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int value) {
        this.bottom = value;
    }

    /**
     * Left 10, top 20, right 110 and bottom 70 give x 10, y 20, width 100 and height 50; a right
     * edge below the left one gives a negative width.
     */
    public RectangleF getRect() {
        return new RectangleF(this.left, this.top, this.right - this.left, this.bottom - this.top);
    }

    /** The rectangle as its left, top, width and height. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 toRect() {
        // Same arithmetic as getRect, passed to the Rectangle2 constructor instead.
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(this.left, this.top, this.right - this.left, this.bottom - this.top);
    }
}
