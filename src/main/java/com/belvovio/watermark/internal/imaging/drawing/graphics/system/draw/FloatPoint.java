package com.belvovio.watermark.internal.imaging.drawing.graphics.system.draw;

import java.awt.geom.Point2D;

/**
 * A point of float coordinates.
 */
public class FloatPoint {
    private final float x;
    private final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The same point as a JDK point. */
    public Point2D.Float toPoint() {
        return new Point2D.Float(x, y);
    }
}
