/*
 * Holds a fixed float point; Path compares these coordinates exactly to tell whether a new line
 * continues the last.
 */
package com.belvovio.watermark.internal.cells.platform.system.drawing;

/**
 * A point of a path.
 */
public class PathPoint {
    private final float x;
    private final float y;

    public PathPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
