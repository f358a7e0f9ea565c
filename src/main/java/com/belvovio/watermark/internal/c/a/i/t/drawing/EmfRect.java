/*
 * Mutable rectangle with no setters: its fields change only through the constructor or by being
 * the target of copyTo.
 */
package com.belvovio.watermark.internal.c.a.i.t.drawing;

/** A rectangle of logical units (MS-EMF RectL as origin and size). */
public class EmfRect {
    private int x;
    private int y;
    private int width;
    private int height;

    public EmfRect() {
    }

    public EmfRect(int x, int y, int width, int height) {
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

    public EmfRect copy() {
        return new EmfRect(x, y, width, height);
    }

    /**
     * Overwrites all four fields of an existing target instead of allocating, as copy does.
     * Passing this rectangle itself leaves it unchanged.
     */
    public void copyTo(EmfRect target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }
}
