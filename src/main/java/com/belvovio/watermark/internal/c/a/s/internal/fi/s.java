package com.belvovio.watermark.internal.c.a.s.internal.fi;

/** A page size in points. */
public class s {
    private final float width;
    private final float height;

    public s(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** A copy. */
    public s ezw() {
        return new s(width, height);
    }

    /** The width. */
    public float if__2() {
        return width;
    }

    /** The height. */
    public float for_() {
        return height;
    }
}
