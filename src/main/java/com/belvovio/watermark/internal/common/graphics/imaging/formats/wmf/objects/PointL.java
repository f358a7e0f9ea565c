/*
 * A mutable pair of int coordinates that converts to the drawing Point2 type; the no-argument
 * constructor leaves both at 0.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;

/**
 * A point of two 32-bit signed values (MS-WMF 2.2.2.15 PointL).
 */
public class PointL {
    private int x;
    private int y;

    public PointL() {
    }

    public PointL(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int value) {
        this.y = value;
    }

    /**
     * Builds a new Point2 from the current x and y on each call, so later setter calls don't
     * change a Point2 already returned.
     */
    public Point2 toPoint() {
        return new Point2(this.x, this.y);
    }
}
