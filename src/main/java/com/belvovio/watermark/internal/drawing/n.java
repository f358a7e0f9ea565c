package com.belvovio.watermark.internal.drawing;

/**
 * A rectangle of real coordinates (.NET System.Drawing.RectangleF), as the binary slide format's
 * fill readers keep a shape's frame and a picture's tile: its left, top, width and height, copied
 * by value (ezs gives a copy, k(n) copies it into another).
 */
public final class n {
    private float x;
    private float y;
    private float width;
    private float height;

    /** The empty rectangle at the origin. */
    public n() {
    }

    public n(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The left edge (X). */
    public float goto_() {
        return x;
    }

    /** The top edge (Y). */
    public float long_() {
        return y;
    }

    /** The width. */
    public float else_() {
        return width;
    }

    /** The height. */
    public float for_() {
        return height;
    }

    /** The left edge (.NET Left, = X). */
    public float new_() {
        return x;
    }

    /** The top edge (.NET Top, = Y). */
    public float char_() {
        return y;
    }

    /** The right edge (.NET Right, X + Width). */
    public float byte_() {
        return x + width;
    }

    /** The bottom edge (.NET Bottom, Y + Height). */
    public float if__2() {
        return y + height;
    }

    /** Sets the width. */
    public void if__3(float value) {
        width = value;
    }

    /** Sets the height. */
    public void do__3(float value) {
        height = value;
    }

    /** Sets the width (= if__3). */
    public void for__2(float value) {
        width = value;
    }

    /** Sets the height (= do__3). */
    public void int__2(float value) {
        height = value;
    }

    /** The size (.NET RectangleF.Size). */
    public s equ() {
        return new s(width, height);
    }

    /** A copy of the rectangle. */
    public n ezs() {
        return new n(x, y, width, height);
    }

    /** Copies the rectangle into the other. */
    public void k(n target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }
}
