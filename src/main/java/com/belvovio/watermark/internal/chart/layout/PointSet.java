package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;

/**
 * A set of layout points, read for the box that holds them all.
 */
final class PointSet
{
    private final Point2[] points;

    private PointSet(Point2[] points)
    {
        this.points = points;
    }

    static PointSet create(Point2[] points)
    {
        return new PointSet(points);
    }

    /**
     * The smallest box holding every point; an empty set gives an empty box at the origin.
     */
    Ellipse getBounds()
    {
        if (points.length == 0)
        {
            return new Ellipse(0, 0, 0, 0);
        }
        double left = points[0].getX();
        double top = points[0].getY();
        double right = left;
        double bottom = top;
        for (int i = 1; i < points.length; i++)
        {
            left = Math.min(left, points[i].getX());
            top = Math.min(top, points[i].getY());
            right = Math.max(right, points[i].getX());
            bottom = Math.max(bottom, points[i].getY());
        }
        return new Ellipse(left, top, right, bottom);
    }
}
