package com.belvovio.watermark.internal.core.api.imaging.impl.raster;

/**
 * A rectangle of pixels of a DjVu page or layer: xmin and ymin inclusive, xmax and ymax exclusive,
 * rows counted from the bottom. Left and right name xmin and xmax, top and bottom ymin and ymax.
 */
public class Rect {
    private int xMin;
    private int yMin;
    private int xMax;
    private int yMax;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.xMin = x;
        this.yMin = y;
        this.xMax = x + width;
        this.yMax = y + height;
    }

    public int getXMin() {
        return xMin;
    }

    public void setXMin(int value) {
        xMin = value;
    }

    public int getYMin() {
        return yMin;
    }

    public void setYMin(int value) {
        yMin = value;
    }

    public int getXMax() {
        return xMax;
    }

    public void setXMax(int value) {
        xMax = value;
    }

    public int getYMax() {
        return yMax;
    }

    public void setYMax(int value) {
        yMax = value;
    }

    public int getLeft() {
        return xMin;
    }

    public void setLeft(int value) {
        xMin = value;
    }

    public int getTop() {
        return yMin;
    }

    public void setTop(int value) {
        yMin = value;
    }

    public int getRight() {
        return xMax;
    }

    public void setRight(int value) {
        xMax = value;
    }

    public int getBottom() {
        return yMax;
    }

    public void setBottom(int value) {
        yMax = value;
    }

    public int getWidth() {
        return xMax - xMin;
    }

    public int getHeight() {
        return yMax - yMin;
    }

    public boolean isEmpty() {
        return xMin >= xMax || yMin >= yMax;
    }

    /** Makes this the smallest rectangle holding both; an empty one adds nothing. */
    public boolean unionOf(Rect a, Rect b) {
        if (a.isEmpty()) {
            set(b);
        } else if (b.isEmpty()) {
            set(a);
        } else {
            int x0 = Math.min(a.xMin, b.xMin);
            int y0 = Math.min(a.yMin, b.yMin);
            int x1 = Math.max(a.xMax, b.xMax);
            int y1 = Math.max(a.yMax, b.yMax);
            xMin = x0;
            yMin = y0;
            xMax = x1;
            yMax = y1;
        }
        return !isEmpty();
    }

    /** Makes this the part both share; whether it is not empty. */
    public boolean intersectionOf(Rect a, Rect b) {
        int x0 = Math.max(a.xMin, b.xMin);
        int y0 = Math.max(a.yMin, b.yMin);
        int x1 = Math.min(a.xMax, b.xMax);
        int y1 = Math.min(a.yMax, b.yMax);
        xMin = x0;
        yMin = y0;
        xMax = x1;
        yMax = y1;
        if (isEmpty()) {
            xMin = yMin = xMax = yMax = 0;
            return false;
        }
        return true;
    }

    private void set(Rect other) {
        xMin = other.xMin;
        yMin = other.yMin;
        xMax = other.xMax;
        yMax = other.yMax;
    }
}
