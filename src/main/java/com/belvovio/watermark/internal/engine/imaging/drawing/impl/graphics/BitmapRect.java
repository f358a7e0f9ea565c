/*
 * Holds a pixel rectangle's origin and size as given and converts it to the drawing Rectangle with
 * the same four values; nothing checks for a negative width or height.
 */
package com.belvovio.watermark.internal.engine.imaging.drawing.impl.graphics;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

/**
 * A rectangle of a bitmap's pixels.
 */
public class BitmapRect {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public BitmapRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle toRectangle() {
        return new Rectangle(x, y, width, height);
    }
}
