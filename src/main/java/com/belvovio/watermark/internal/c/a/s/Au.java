package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.drawing.n;

/**
 * A rectangle relative to another (a fill's tile, stretch or focus rectangle): its left, top,
 * width and height as fractions of the other's width and height. The whole of the other (0, 0, 1,
 * 1) is the default; a gradient's focus point is a rectangle of no extent.
 */
final class Au {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /** The whole rectangle. */
    Au() {
        this(0.0f, 0.0f, 1.0f, 1.0f);
    }

    Au(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A copy of the other. */
    Au(Au other) {
        this(other.x, other.y, other.width, other.height);
    }

    /** The left edge, as a fraction of the width. */
    float do__2() {
        return x;
    }

    /** The top edge, as a fraction of the height. */
    float if__2() {
        return y;
    }

    /** The left edge (= do__2). */
    float new_() {
        return x;
    }

    /** The top edge (= if__2). */
    float try_() {
        return y;
    }

    /** The width, as a fraction of the width. */
    float for_() {
        return width;
    }

    /** The height, as a fraction of the height. */
    float int_() {
        return height;
    }

    /** The part of the rectangle this relative rectangle names. */
    n b(n rect) {
        return new n(rect.goto_() + x * rect.else_(), rect.long_() + y * rect.for_(), width * rect.else_(), height * rect.for_());
    }
}
