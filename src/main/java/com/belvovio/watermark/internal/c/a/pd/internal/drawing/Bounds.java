/*
 * Holds a rectangle as four floats set once by the constructor and read back through getters; the
 * constructor takes width and height as given, with no check on their sign.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * A rectangle: its top-left corner, width and height.
 */
public final class Bounds {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
