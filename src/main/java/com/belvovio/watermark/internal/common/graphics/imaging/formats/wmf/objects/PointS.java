/*
 * A mutable pair of short coordinates, both 0 until set, that converts to Point2.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;

/**
 * A point of two 16-bit signed values (MS-WMF 2.2.2.16 PointS).
 */
public class PointS {
    private short x;
    private short y;

    public short getX() {
        return this.x;
    }

    public void setX(short value) {
        this.x = value;
    }

    public short getY() {
        return this.y;
    }

    public void setY(short value) {
        this.y = value;
    }

    /**
     * Each short is widened with its sign kept, so an x of -1 stays -1; a new Point2 is built on
     * each call.
     */
    public Point2 getPoint() {
        return new Point2(this.x, this.y);
    }
}
