package com.belvovio.watermark.internal.drawing;

/**
 * A size of real extents (.NET System.Drawing.SizeF): its width and height, copied by value (ezw
 * gives a copy).
 */
public final class s {
    private final float width;
    private final float height;

    public s(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The width. */
    public float if__2() {
        return width;
    }

    /** The height. */
    public float for_() {
        return height;
    }

    /** A copy of the size. */
    public s ezw() {
        return new s(width, height);
    }
}
