/*
 * Holds an integer width and height; both fields are final, so a size never changes after
 * construction.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.core.geometry;

/**
 * An integer width and height.
 */
public class Size2 {
    private final int width;
    private final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
