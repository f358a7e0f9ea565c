/*
 * Immutable integer rectangle: all four fields are final and set once, with no check on sign, so
 * copy yields an equal but separate instance. RectF.fromRect turns it into floats.
 */
package com.belvovio.watermark.internal.c.a.i.t.drawing;

/** A rectangle of whole units: its origin, width and height. */
public class RectInt {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public RectInt(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public RectInt copy() {
        return new RectInt(x, y, width, height);
    }
}
