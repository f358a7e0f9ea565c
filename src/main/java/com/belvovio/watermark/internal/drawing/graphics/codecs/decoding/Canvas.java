package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

/**
 * A mark placed on a JB2 image, as the page renderer reads it: x is the column of its left edge, y
 * the row of its bottom edge (counted from the bottom of the image).
 */
public class Canvas extends Region {
    public int getX() {
        return getColumn();
    }

    public int getY() {
        return getRow();
    }
}
