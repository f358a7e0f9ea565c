package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The text rectangle of a preset geometry (ECMA-376 rect): its left, top, right and bottom edges
 * in shape coordinates.
 */
public class PathRectangle {
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public PathRectangle(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
