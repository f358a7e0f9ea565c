/*
 * Computes the straight-line distance between two PointF values with the Pythagorean formula.
 */
package com.belvovio.watermark.internal.drawing.graphics.system.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * Plane geometry helpers.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /**
     * The distance between two points.
     */
    public static double distance(PointF p1, PointF p2) {
        // For (0,0) and (3,4) the differences are 3 and 4, and the root of 9 + 16 gives 5.
        double x = p2.getX() - p1.getX();
        double y = p2.getY() - p1.getY();
        return Math.sqrt(x * x + y * y);
    }
}
