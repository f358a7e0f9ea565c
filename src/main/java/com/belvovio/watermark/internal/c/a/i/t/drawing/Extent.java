package com.belvovio.watermark.internal.c.a.i.t.drawing;

/** The extent of a window or viewport (MS-EMF 3.1.1.1.1): its width and height in logical or device units. */
public class Extent {
    private int width;
    private int height;

    public Extent(int width, int height) {
        this.width = width;
        this.height = height;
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

    public Extent copy() {
        return new Extent(width, height);
    }
}
