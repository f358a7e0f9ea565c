/*
 * Holds four float edges fixed at construction and exposes each through a getter. Nothing checks
 * that left is at most right or top at most bottom, so edges given reversed are kept as given.
 */
package com.belvovio.watermark.internal.c.a.s.internal.d2;

/** The box of a text run in points: its edges. */
public class TextFormat {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public TextFormat(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
