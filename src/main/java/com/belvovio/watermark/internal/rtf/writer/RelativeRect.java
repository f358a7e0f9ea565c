package com.belvovio.watermark.internal.rtf.writer;

/**
 * A rectangle given by the insets of its edges from those of a box, each as a fraction of the
 * box's width or height (ECMA-376 part 1, 20.1.10.48 ST_RelativeRect: a:srcRect, a:fillToRect; l, t,
 * r, b); all 0 for the box itself.
 */
final class RelativeRect {
    private double left;
    private double top;
    private double right;
    private double bottom;

    RelativeRect() {
    }

    RelativeRect(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    double getLeft() {
        return left;
    }

    void setLeft(double value) {
        left = value;
    }

    double getTop() {
        return top;
    }

    void setTop(double value) {
        top = value;
    }

    double getRight() {
        return right;
    }

    void setRight(double value) {
        right = value;
    }

    double getBottom() {
        return bottom;
    }

    void setBottom(double value) {
        bottom = value;
    }
}
