/*
 * Holds the pixel dimensions of a raw image: the full raw area, the visible width and height with
 * their left and top offsets inside it, and an orientation value. All of them start at zero.
 */
package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** The sizes of a raw image (LibRaw-style): the sensor area read, the visible area, its margins, its flip. */
public class RawSizes {
    private int rawWidth;
    private int rawHeight;
    private int width;
    private int height;
    private int leftMargin;
    private int topMargin;
    /**
     * Stored as given; this class does not interpret the value.
     */
    private int flip;

    public int getRawWidth() {
        return rawWidth;
    }

    /**
     * Setters store values as given, with no check of one value against another, such as width
     * against rawWidth.
     */
    public void setRawWidth(int value) {
        rawWidth = value;
    }

    public int getRawHeight() {
        return rawHeight;
    }

    public void setRawHeight(int value) {
        rawHeight = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int value) {
        leftMargin = value;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int value) {
        topMargin = value;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int value) {
        flip = value;
    }

}
