package com.belvovio.watermark.internal.c.a.s.internal.ds;

/**
 * The crop of a picture fill: the parts of the picture cut off at its left, right, top and bottom,
 * as fractions of its width and height.
 */
public final class k {
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;

    public k(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
