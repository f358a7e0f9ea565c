/*
 * Mutable two-dimensional point. offset shifts it in place, while copy and deepClone return a new
 * point with the same x and y. The owner reference is not carried over to the new point.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class Point2D2 implements Movable {
    private double x;

    public final double getX() {
        return this.x;
    }

    public final void setX(double value) {
        this.x = value;
    }

    private double y;

    public final double getY() {
        return this.y;
    }

    public final void setY(double value) {
        this.y = value;
    }

    private ItemList owner;

    final void setOwner(ItemList value) {
        // Package-private, so only classes in this package can attach an owner.
        owner = value;
    }

    public Point2D2(double X, double Y) {
        this.x = X;
        this.y = Y;
    }

    @Override
    public final Movable copy() {
        return new Point2D2(x, y);
    }

    @Override
    public final void offset(double dX, double dY) {
        this.x += dX;
        this.y += dY;
    }

    @Override
    public final Object deepClone() {
        return new Point2D2(x, y);
    }
}
