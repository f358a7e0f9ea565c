/*
 * A mutable integer point kept as a value. copy and copyTo duplicate its two fields, and the
 * methods that hand out points, such as getEmpty, clone and toPoint, return fresh objects, so
 * changes to them leave the source alone. The width and height accessors reuse x and y, so the
 * same object can serve as a size.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Strings;

public class Point2 extends Struct
{
    /**
     * Shared by every call to getEmpty, which copies it so that callers who move the result cannot
     * change this one.
     */
    private static final Point2 EMPTY = new Point2();
    private int x;
    private int y;

    public Point2()
    {
    }

    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /** The point as an integer point. */
    public com.belvovio.watermark.internal.drawing.IntPoint getPoint()
    {
        return new com.belvovio.watermark.internal.drawing.IntPoint(this.x, this.y);
    }

    public static Point2 getEmpty()
    {
        return EMPTY.copy();
    }

    public int getX()
    {
        return this.x;
    }

    public void setX(int value)
    {
        this.x = value;
    }

    public int getY()
    {
        return this.y;
    }

    public void setY(int value)
    {
        this.y = value;
    }

    /**
     * Compares the coordinates field by field; a null argument throws NullPointerException.
     */
    public static boolean areEqual(Point2 point2A, Point2 point2B)
    {
        return ((point2A.x == point2B.x) && (point2A.y == point2B.y));
    }

    public static boolean areNotEqual(Point2 point2A, Point2 point2B)
    {
        return !areEqual(point2A, point2B);
    }

    public void offset(Point2 p)
    {
        offset(p.getX(), p.getY());
    }

    /**
     * Adds to each coordinate with plain int arithmetic, so a sum past Integer.MAX_VALUE wraps to
     * a negative value.
     */
    public void offset(int dx, int dy)
    {
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!TypeConverter.is(obj, Point2.class))
            return false;

        Point2 o = (Point2)TypeConverter.as(obj, Point2.class);
        return ((o.getX() == this.getX()) && (o.getY() == this.getY()));
    }

    @Override
    public int hashCode()
    {
        // Different points can share a hash: (3, 5) and (5, 3) both give 6, and every point whose
        // x equals its y gives 0.
        return this.x ^ this.y;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Builds a new point and fills it through copyTo, giving the same result as clone and copy.
     */
    @Override
    public Object Clone()
    {
        Point2 point = new Point2();
        this.copyTo(point);
        return point;
    }

    @Override
    public String toString()
    {
        return Strings.format(CultureInfo.getInvariantCulture(), "{{X={0}, Y={1}}}", TypeConverter.box((Object)this.x), TypeConverter.box((Object)this.y));
    }

    /**
     * Copies the contents of this structure to the destination structure.
     * @param dest
     */
    public void copyTo(Point2 dest)
    {
        dest.x = this.x;
        dest.y = this.y;
    }

    public Point2 copy()
    {
        Point2 result = new Point2();
        copyTo(result);
        return result;
    }

    /** This point as a point value (a copy). */
    public Point2 toPoint()
    {
        return copy();
    }

    /** The point taken as a size: its x is the width. */
    public int getWidth()
    {
        return this.x;
    }

    /**
     * Writes x, the same field as setX; the height is changed through setY.
     */
    public void setWidth(int value)
    {
        this.x = value;
    }

    /** The point taken as a size: its y is the height. */
    public int getHeight()
    {
        return this.y;
    }

    /** The point as a drawing point (a copy). */
    public com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point clonePoint()
    {
        return new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point(this.x, this.y);
    }
}
