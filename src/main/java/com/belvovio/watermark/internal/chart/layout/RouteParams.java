package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;

/**
 * The measures a SmartArt connector is built from (DiagramML "conn" algorithm): the base line it
 * follows, the half thickness of its body, the half width and the length of its arrowheads,
 * whether it has an arrowhead at its start and at its end, and how far it stays from the shapes
 * at either end. The router sets them as radius, offset, length, flips and margins; the path
 * builders read them under the names of the arrow's parts.
 */
class RouteParams
{
    private final Ellipse baseLine;
    private double radius;
    private double offset;
    private double length;
    private boolean startFlipped;
    private boolean endFlipped;
    private double startMargin;
    private double endMargin;

    RouteParams(Ellipse baseLine)
    {
        this.baseLine = baseLine;
    }

    /** The line from the start to the end of the connector. */
    Ellipse getBaseLine()
    {
        return baseLine;
    }

    /** The line from the start to the end of the connector (= {@link #getBaseLine()}). */
    Ellipse getSegment()
    {
        return baseLine;
    }

    Point2 getStartPoint()
    {
        return new Point2(baseLine.getX1(), baseLine.getY1());
    }

    Point2 getEndPoint()
    {
        return new Point2(baseLine.getX2(), baseLine.getY2());
    }

    double getRadius()
    {
        return radius;
    }

    void setRadius(double value)
    {
        radius = value;
    }

    /** The half thickness of the body (= {@link #getRadius()}). */
    double getHalfThickness()
    {
        return radius;
    }

    double getOffset()
    {
        return offset;
    }

    void setOffset(double value)
    {
        offset = value;
    }

    /** The half width of an arrowhead (= {@link #getOffset()}). */
    double getHeadHalfWidth()
    {
        return offset;
    }

    double getLength()
    {
        return length;
    }

    void setLength(double value)
    {
        length = value;
    }

    /** The length of an arrowhead (= {@link #getLength()}). */
    double getHeadLength()
    {
        return length;
    }

    void setStartFlipped(boolean value)
    {
        startFlipped = value;
    }

    void setEndFlipped(boolean value)
    {
        endFlipped = value;
    }

    boolean hasStartArrow()
    {
        return startFlipped;
    }

    boolean hasEndArrow()
    {
        return endFlipped;
    }

    void setStartMargin(double value)
    {
        startMargin = value;
    }

    void setEndMargin(double value)
    {
        endMargin = value;
    }

    /** How far the connector stays from the shape at its start. */
    double getStartOffset()
    {
        return startMargin;
    }

    /** How far the connector stays from the shape at its end. */
    double getEndOffset()
    {
        return endMargin;
    }
}
