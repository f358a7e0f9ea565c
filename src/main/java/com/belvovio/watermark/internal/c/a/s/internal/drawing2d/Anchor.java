package com.belvovio.watermark.internal.c.a.s.internal.drawing2d;

/**
 * A point of a path given by its offset along the path.
 */
public class Anchor {

    private float offset;

    public Anchor(float offset) {
        this.offset = offset;
    }

    public final float getOffset() {
        return offset;
    }

    public final void setOffset(float value) {
        offset = value;
    }
}
