/*
 * Holds a rectangle in whole device units: its left and top corner, its width and its height. The
 * constructor sets all four fields once, and the class offers no setters.
 */
package com.belvovio.watermark.internal.diagram.connector.platform.system.drawing;

/**
 * A rectangle of whole device units: its left, top, width and height.
 */
public final class Rect {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public Rect(int x, int y, int width, int height) {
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
}
