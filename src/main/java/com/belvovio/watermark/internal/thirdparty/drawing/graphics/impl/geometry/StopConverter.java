package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.geometry;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

import java.awt.geom.Point2D;

/**
 * Converts the points of an image effect to the points a painter draws to.
 */
public final class StopConverter {
    private StopConverter() {
    }

    /**
     * The points in the same order; null gives null.
     */
    public static Point2D.Float[] convert(PointF[] points) {
        if (points == null) {
            return null;
        }
        Point2D.Float[] result = new Point2D.Float[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new Point2D.Float(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
