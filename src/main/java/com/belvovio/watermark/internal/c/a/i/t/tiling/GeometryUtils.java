package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * Plane geometry on points.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /**
     * The Euclidean distance between two points.
     */
    public static double distance(PointF p1, PointF p2) {
        double dx = (double) p2.getX() - p1.getX();
        double dy = (double) p2.getY() - p1.getY();
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * An angle in radians as degrees.
     */
    public static double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }
}
