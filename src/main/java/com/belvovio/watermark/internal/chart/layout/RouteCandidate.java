package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;

/**
 * The arc a curved connector follows (DiagramML dgm:alg type "conn", connRout "curve" or
 * "longCurve"): a part of the circle around the site (the centre of the group the joined nodes
 * sit in) whose diameter is the length given (the connector's diam, else the length of its base
 * line), from the angle of the base line's start to the angle of its end, the short way round
 * (curve) or the long way (longCurve), less the start and end offsets measured along the arc.
 * Angles are in degrees, clockwise from the x axis as the page's y axis runs down, as a DrawingML
 * arc (prstGeom arc, blockArc, circularArrow) takes its start and end angle: it is drawn clockwise
 * from its start angle to its end angle, so an arc that runs the other way is drawn from its end to
 * its start (flipped).
 */
class RouteCandidate
{
    private double centerX;
    private double centerY;
    private double radius;
    private double startAngle;
    private double endAngle;
    private boolean flipped;

    private RouteCandidate()
    {
    }

    RouteCandidate(double length, Ellipse baseLine, double startOffset, double endOffset, boolean longCurve, Point2 site)
    {
        centerX = site.getX();
        centerY = site.getY();
        radius = length / 2;
        double from = angleOf(baseLine.getX1(), baseLine.getY1());
        double to = angleOf(baseLine.getX2(), baseLine.getY2());
        double sweep = GeometryHelper.normalizeAngle(to - from);
        // Clockwise from the start to the end is the short way where it sweeps at most a half turn.
        boolean clockwise = longCurve ? sweep > 180 : sweep <= 180;
        flipped = !clockwise;
        double startTrim = getAngleForLength(startOffset);
        double endTrim = getAngleForLength(endOffset);
        if (clockwise)
        {
            startAngle = GeometryHelper.normalizeAngle(from + startTrim);
            endAngle = GeometryHelper.normalizeAngle(to - endTrim);
        }
        else
        {
            startAngle = GeometryHelper.normalizeAngle(to + endTrim);
            endAngle = GeometryHelper.normalizeAngle(from - startTrim);
        }
    }

    private double angleOf(double x, double y)
    {
        return GeometryHelper.normalizeAngle(Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
    }

    /** The arc to draw: this one, in drawing order. */
    RouteCandidate getCandidate()
    {
        return this;
    }

    /** Whether the arc is drawn from the connector's end to its start (it runs counterclockwise). */
    boolean isFlipped()
    {
        return flipped;
    }

    /** Whether the connector runs clockwise from its start to its end (drawn from its start). */
    boolean isClockwise()
    {
        return !flipped;
    }

    /** The angle the arc is drawn from. */
    double getStartAngle()
    {
        return startAngle;
    }

    /** The angle the arc is drawn to. */
    double getEndAngle()
    {
        return endAngle;
    }

    double getRadius()
    {
        return radius;
    }

    double getDiameter()
    {
        return radius * 2;
    }

    /** The left of the box around the circle. */
    double getX()
    {
        return centerX - radius;
    }

    /** The top of the box around the circle. */
    double getY()
    {
        return centerY - radius;
    }

    /** The angle an arc of the length spans on the circle, in degrees. */
    double getAngleForLength(double length)
    {
        return radius == 0 ? 0 : Math.toDegrees(length / radius);
    }

    /** The same arc on a circle of the radius around the same centre. */
    RouteCandidate withRadius(double value)
    {
        RouteCandidate result = copy();
        result.radius = value;
        return result;
    }

    RouteCandidate copy()
    {
        RouteCandidate result = new RouteCandidate();
        copyTo(result);
        return result;
    }

    void copyTo(RouteCandidate target)
    {
        target.centerX = centerX;
        target.centerY = centerY;
        target.radius = radius;
        target.startAngle = startAngle;
        target.endAngle = endAngle;
        target.flipped = flipped;
    }
}
