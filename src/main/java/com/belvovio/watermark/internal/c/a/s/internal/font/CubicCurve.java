/*
 * Holds the three points of a cubic segment in one array that offset moves in place and copy
 * duplicates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A cubic Bezier segment of an outline: two control points, then the end point. The start is the
 * end of the segment before it.
 */
public class CubicCurve implements Movable {
    /**
     * Laid out as control 1 x and y, control 2 x and y, then end x and y.
     */
    private final double[] coordinates;

    public CubicCurve(double x1, double y1, double x2, double y2, double x3, double y3) {
        coordinates = new double[]{x1, y1, x2, y2, x3, y3};
    }

    public final double getControl1X() {
        return coordinates[0];
    }

    public final double getControl1Y() {
        return coordinates[1];
    }

    public final double getControl2X() {
        return coordinates[2];
    }

    public final double getControl2Y() {
        return coordinates[3];
    }

    public final double getEndX() {
        return coordinates[4];
    }

    public final double getEndY() {
        return coordinates[5];
    }

    @Override
    public final Movable copy() {
        // The copy gets its own array, so offsetting it leaves this curve unchanged. The copy is a
        // CubicCurve even when this object is a subclass.
        return new CubicCurve(coordinates[0], coordinates[1], coordinates[2], coordinates[3], coordinates[4], coordinates[5]);
    }

    @Override
    public final void offset(double dx, double dy) {
        // Moves the even (x) and odd (y) entries together. An offset of (10, -5) moves every one
        // of the three points by that amount.
        for (int i = 0; i < coordinates.length; i += 2) {
            coordinates[i] += dx;
            coordinates[i + 1] += dy;
        }
    }

    @Override
    public final Object deepClone() {
        return copy();
    }
}
