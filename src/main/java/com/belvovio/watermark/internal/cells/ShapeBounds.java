package com.belvovio.watermark.internal.cells;

/**
 * A rectangle of a group's coordinates: left, top, width and height.
 */
class ShapeBounds {
    int left;
    int top;
    int width;
    int height;

    ShapeBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
