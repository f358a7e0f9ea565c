/*
 * Holds a rectangle as four integer edges, set only by fromLTRB and read through the getters.
 */
package com.belvovio.watermark.internal.lib.core.imaging.port.drawing;

/**
 * A rectangle of integer edges: left, top, right and bottom.
 */
public class Rect {
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Stores the edges as given, without reordering them.
     */
    public static Rect fromLTRB(int left, int top, int right, int bottom) {
        Rect rect = new Rect();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * A separate Rect with the same edges.
     */
    public Rect copy() {
        return fromLTRB(left, top, right, bottom);
    }
}
