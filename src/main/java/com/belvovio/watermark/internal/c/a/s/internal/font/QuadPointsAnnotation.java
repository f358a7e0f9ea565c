package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The point where a contour of an outline starts (a move-to). copy and deepClone return a new point
 * with the same coordinates.
 */
public class QuadPointsAnnotation implements Movable {
    private double x;
    private double y;

    public QuadPointsAnnotation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }

    @Override
    public final Movable copy() {
        return new QuadPointsAnnotation(x, y);
    }

    @Override
    public final void offset(double dx, double dy) {
        x += dx;
        y += dy;
    }

    @Override
    public final Object deepClone() {
        return new QuadPointsAnnotation(x, y);
    }
}
