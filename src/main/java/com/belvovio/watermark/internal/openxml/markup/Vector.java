package com.belvovio.watermark.internal.openxml.markup;

/**
 * A two-dimensional vector (an offset or a direction) of the diagram layout, as a mutable value:
 * its x and y parts, its length, the perpendicular and the unit vector of its direction.
 */
public class Vector
{
    private double x;
    private double y;

    public Vector()
    {
    }

    public Vector(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public final double getX()
    {
        return x;
    }

    public final double getY()
    {
        return y;
    }

    public final double getDeltaX()
    {
        return x;
    }

    public final double getDeltaY()
    {
        return y;
    }

    /** The point the vector reaches from the origin. */
    public final Vector getEnd()
    {
        return copy();
    }

    /** The vector as an offset from the origin. */
    public final Vector getOrigin()
    {
        return copy();
    }

    public final Vector toVector()
    {
        return copy();
    }

    public final double getLength()
    {
        return Math.sqrt(x * x + y * y);
    }

    /** The vector turned a quarter turn: (-y, x). */
    public final Vector getPerpendicular()
    {
        return new Vector(-y, x);
    }

    /** The vector of length 1 in this direction; the zero vector stays zero. */
    public final Vector normalize()
    {
        double length = getLength();
        return length == 0 ? new Vector() : new Vector(x / length, y / length);
    }

    /** Adds the other vector to this one. */
    public final void add(Vector other)
    {
        x += other.x;
        y += other.y;
    }

    public static Vector scale(Vector v, double factor)
    {
        return new Vector(v.x * factor, v.y * factor);
    }

    /** The vector from the first point to the second. */
    public static Vector between(Vector from, Vector to)
    {
        return new Vector(to.x - from.x, to.y - from.y);
    }

    public final Vector copy()
    {
        return new Vector(x, y);
    }

    public final void copyTo(Vector target)
    {
        target.x = x;
        target.y = y;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Vector))
            return false;
        Vector other = (Vector) obj;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }
}
