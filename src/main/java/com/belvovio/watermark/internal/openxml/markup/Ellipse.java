package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Two points of the diagram layout, as a mutable value: read as the box they span (a shape's
 * layout box, the ellipse inscribed in it) and as the line from the first to the second (a
 * connector's route).
 */
public class Ellipse
{
    private double x1;
    private double y1;
    private double x2;
    private double y2;

    public Ellipse()
    {
    }

    public Ellipse(double x1, double y1, double x2, double y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public Ellipse(Point2 first, Point2 second)
    {
        this(first.getX(), first.getY(), second.getX(), second.getY());
    }

    /** The box of the given size whose top left corner is the location. */
    public Ellipse(Point2 location, double width, double height)
    {
        this(location.getX(), location.getY(), location.getX() + width, location.getY() + height);
    }

    /** The box of the given size centred at the direction's point at the given distance. */
    public Ellipse(Vector direction, double radius, double width, double height)
    {
        this(direction.getX() * radius - width / 2, direction.getY() * radius - height / 2,
                direction.getX() * radius + width / 2, direction.getY() * radius + height / 2);
    }

    public Ellipse(Ellipse other)
    {
        this(other.x1, other.y1, other.x2, other.y2);
    }

    public final Ellipse copy()
    {
        return new Ellipse(x1, y1, x2, y2);
    }

    public final void copyTo(Ellipse target)
    {
        target.x1 = x1;
        target.y1 = y1;
        target.x2 = x2;
        target.y2 = y2;
    }

    public final double getX1()
    {
        return x1;
    }

    public final double getY1()
    {
        return y1;
    }

    public final double getX2()
    {
        return x2;
    }

    public final double getY2()
    {
        return y2;
    }

    public final double getLeft()
    {
        return Math.min(x1, x2);
    }

    public final double getTop()
    {
        return Math.min(y1, y2);
    }

    public final double getRight()
    {
        return Math.max(x1, x2);
    }

    public final double getBottom()
    {
        return Math.max(y1, y2);
    }

    public final double getX()
    {
        return getLeft();
    }

    public final double getY()
    {
        return getTop();
    }

    public final double getWidth()
    {
        return getRight() - getLeft();
    }

    public final double getHeight()
    {
        return getBottom() - getTop();
    }

    public final double getRadiusX()
    {
        return getWidth() / 2;
    }

    public final double getRadiusY()
    {
        return getHeight() / 2;
    }

    /** The top left corner of the box. */
    public final Point2 getLocation()
    {
        return new Point2(getLeft(), getTop());
    }

    public final Point2 getCenter()
    {
        return new Point2((x1 + x2) / 2, (y1 + y2) / 2);
    }

    /**
     * The centre, as the connection sites read it: site 4 of the grid of nine that runs from the
     * top left corner (8) to the bottom right one (3).
     */
    public final Point2 getStartPoint()
    {
        return getCenter();
    }

    /** The box itself. */
    public final Ellipse getBounds()
    {
        return new Ellipse(getLeft(), getTop(), getRight(), getBottom());
    }

    /** The corners of the box, clockwise from the top left one. */
    public final Point2[] getCorners()
    {
        return new Point2[] { new Point2(getLeft(), getTop()), new Point2(getRight(), getTop()),
                new Point2(getRight(), getBottom()), new Point2(getLeft(), getBottom()) };
    }

    /** The corners of the box, as a closed polygon. */
    public final Point2[] getPoints()
    {
        return getCorners();
    }

    /** The distance from the first point to the second. */
    public final double getLength()
    {
        return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /** The vector from the first point to the second. */
    public final Vector getDirection()
    {
        return new Vector(x2 - x1, y2 - y1);
    }

    /** The unit vector from the first point to the second. */
    public final Vector getEndPoint()
    {
        return getDirection().normalize();
    }

    /** The direction from the first point to the second, in degrees from 0 up to 360. */
    public final double getAngle()
    {
        double angle = Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * The outward directions of the sides of the box that the point lies on: none inside or
     * outside the box, one on a side, two at a corner.
     */
    public final ResizableList<Offset> getSideDirections(double x, double y)
    {
        ResizableList<Offset> result = new ResizableList<Offset>();
        if (y >= getTop() && y <= getBottom())
        {
            if (x == getLeft())
            {
                result.addItem(new Offset((byte) -1, (byte) 0));
            }

            if (x == getRight())
            {
                result.addItem(new Offset((byte) 1, (byte) 0));
            }
        }

        if (x >= getLeft() && x <= getRight())
        {
            if (y == getTop())
            {
                result.addItem(new Offset((byte) 0, (byte) -1));
            }

            if (y == getBottom())
            {
                result.addItem(new Offset((byte) 0, (byte) 1));
            }
        }

        return result;
    }

    /**
     * The rays that leave the box at the point, as the circular layout measures the gap between
     * two boxes along them: the outward directions of the sides the point lies on.
     */
    public final ResizableList<Offset> getPointOffsets(double x, double y)
    {
        return getSideDirections(x, y);
    }

    /** The box of the same centre with its width and height multiplied by the factor. */
    public final Ellipse scaled(double factor)
    {
        Point2 center = getCenter();
        double halfWidth = getWidth() * factor / 2;
        double halfHeight = getHeight() * factor / 2;
        return new Ellipse(center.getX() - halfWidth, center.getY() - halfHeight, center.getX() + halfWidth,
                center.getY() + halfHeight);
    }

    /** The box grown by the amount on each side (shrunk where it is negative). */
    public final Ellipse inflated(double amount)
    {
        return new Ellipse(getLeft() - amount, getTop() - amount, getRight() + amount, getBottom() + amount);
    }

    /**
     * The box the two boxes share; a box of no width or height where they do not overlap, as the
     * circular layout reads it.
     */
    public static Ellipse unionOf(Ellipse first, Ellipse second)
    {
        double left = Math.max(first.getLeft(), second.getLeft());
        double top = Math.max(first.getTop(), second.getTop());
        double right = Math.min(first.getRight(), second.getRight());
        double bottom = Math.min(first.getBottom(), second.getBottom());
        if (right < left || bottom < top)
        {
            return new Ellipse();
        }

        return new Ellipse(left, top, right, bottom);
    }

    /** The smallest box holding both boxes. */
    public static Ellipse merge(Ellipse first, Ellipse second)
    {
        return new Ellipse(Math.min(first.getLeft(), second.getLeft()), Math.min(first.getTop(), second.getTop()),
                Math.max(first.getRight(), second.getRight()), Math.max(first.getBottom(), second.getBottom()));
    }
}
