/*
 * Holds a rectangle as four floats (left, top, width and height), which the constructor sets once
 * and the getters only read back.
 */
package com.belvovio.watermark.internal.cells.platform.system.drawing;

/**
 * A rectangle: left, top, width and height.
 */
public class Bounds {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * No value is checked, so a negative width or height is kept as given.
     */
    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
