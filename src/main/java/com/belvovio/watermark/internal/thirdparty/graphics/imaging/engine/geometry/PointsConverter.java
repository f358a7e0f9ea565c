/*
 * Turns a record's points into java.awt points. convert keeps the given array, and toPoints builds
 * a new array with one new point per entry, in the same order.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.geometry;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Carries a record's points to the device as platform points.
 */
public final class PointsConverter {
    private final Point[] points;

    private PointsConverter(Point[] points) {
        this.points = points;
    }

    public static PointsConverter convert(Point[] points) {
        return new PointsConverter(points);
    }

    public java.awt.Point[] toPoints() {
        // The array is kept, not copied, so changes made to it before this call show up here; an
        // empty array gives an empty result.
        java.awt.Point[] result = new java.awt.Point[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new java.awt.Point(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
