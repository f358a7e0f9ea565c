package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Class that represents a point and implements Movable interface.
 */
public class PointD implements Movable {
    /**
     * X coordinate
     */
    private double x;

    /**
     * Y coordinate
     */
    private double y;

    /**
     * Set only through the package-private setOwner. Copies never carry it over.
     */
    private ItemList owner;

    public PointD(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    /**
     * Sets point owner.
     *
     * @param value A list that is going to contain a point.
     */
    final void setOwner(ItemList value) {
        owner = value;
    }

    /**
     * Returns a copy of a point that is statically typed as {@code Movable}.
     */
    @Override
    public final Movable copy() {
        // The copy starts without an owner, so it belongs to no list until it is added to one.
        return new PointD(x, y);
    }

    @Override
    public final void offset(double dx, double dy) {
        // Moves this point in place. Callers that need the original unchanged must copy it first.
        x += dx;
        y += dy;
    }

    @Override
    public final Object deepClone() {
        return new PointD(x, y);
    }
}
