package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;

/**
 * A point of double coordinates, as the point converter gives it.
 */
public class PointDouble extends PointD {
    public PointDouble(double x, double y) {
        super(x, y);
    }
}
