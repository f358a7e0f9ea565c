package com.belvovio.watermark.internal.drawing;

/**
 * A point of real coordinates (.NET System.Drawing.PointF), as the binary slide format's fill
 * reader keeps the centre of a shape.
 */
public final class c {
    private final float x;
    private final float y;

    /** The origin. */
    public c() {
        this(0.0f, 0.0f);
    }

    public c(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A copy of the point. */
    public c dSZ() {
        return new c(x, y);
    }
}
