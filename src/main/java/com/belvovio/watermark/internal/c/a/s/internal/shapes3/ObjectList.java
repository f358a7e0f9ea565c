package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3.Shape;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.Anchor;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.Iterator;

/**
 * Base for line cap shapes of a widened stroke. The tip points are the line's last segment, the
 * base points its first; tipSpec and baseSpec are the stroke's outlines at either cap.
 */
public abstract class ObjectList implements Shape {
    protected float lineWidth;
    protected LineStyle path;
    protected FloatPoint tipStart, tipEnd;
    protected FloatPoint baseStart, baseEnd;
    protected LineStyle.Sides tipSpec, baseSpec;

    protected ObjectList(float lineWidth, LineStyle path, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart,
                         FloatPoint baseEnd) {
        this.lineWidth = lineWidth;
        this.path = path;
        this.tipSpec = path.tipCaps();
        this.baseSpec = path.baseCaps();
        this.tipStart = tipStart.copy();
        this.tipEnd = tipEnd.copy();
        this.baseStart = baseStart.copy();
        this.baseEnd = baseEnd.copy();
    }

    /**
     * The vector scaled to the given length; a zero vector gives NaN coordinates.
     */
    protected static FloatPoint scaleTo(FloatPoint point, float length) {
        float hypotenuse = (float) Math.sqrt(point.getX() * point.getX() + point.getY() * point.getY());
        return new FloatPoint(point.getX() * (length / hypotenuse), point.getY() * (length / hypotenuse));
    }

    /**
     * Walks the outline, pairing each point with the previous one, and stops at the first
     * segment that crosses point1 to point2. The count leaves out the end point of the crossed
     * segment; with no crossing every point walked is counted.
     */
    protected Handle findHandle(FloatPoint point1, FloatPoint point2, Iterator<Anchor> anchors) {
        FloatPoint intersection = null;
        int count = 0;
        FloatPoint previous = null;
        while (intersection == null && anchors.hasNext()) {
            count++;
            FloatPoint current = anchors.next().getPoint();
            if (current != null) {
                if (previous != null)
                    intersection = intersect(point1, point2, previous, current);
                previous = current;
            }
        }
        return new Handle(intersection, intersection == null ? count : count - 1);
    }

    /**
     * Crossing point of segments AB and CD (ends included), or null when they are parallel or
     * do not meet.
     */
    protected static FloatPoint intersect(FloatPoint a, FloatPoint b, FloatPoint c, FloatPoint d) {
        float denominator = (a.getX() - b.getX()) * (d.getY() - c.getY()) - (a.getY() - b.getY()) * (d.getX() - c.getX());
        float numeratorAB = (a.getX() - c.getX()) * (d.getY() - c.getY()) - (a.getY() - c.getY()) * (d.getX() - c.getX());
        float numeratorCD = (a.getX() - b.getX()) * (a.getY() - c.getY()) - (a.getY() - b.getY()) * (a.getX() - c.getX());
        if (Math.abs(denominator) < 1e-4)
            return null;
        float ratioAB = numeratorAB / denominator;
        float ratioCD = numeratorCD / denominator;
        if (0 <= ratioAB && ratioAB <= 1 && 0 <= ratioCD && ratioCD <= 1)
            return new FloatPoint(a.getX() + ratioAB * (b.getX() - a.getX()), a.getY() + ratioAB * (b.getY() - a.getY()));
        return null;
    }

    /**
     * Removes the count outline points that a cap at the line's tip covers.
     */
    protected void placeTipCap(LineStyle.Outline outline, int count) {
        removePoints(outline.getTipAnchors(), count);
    }

    /**
     * Removes the count outline points that a cap at the line's base covers.
     */
    protected void placeBaseCap(LineStyle.Outline outline, int count) {
        removePoints(outline.getBaseAnchors(), count);
    }

    private static void removePoints(Iterator<Anchor> iterator, int count) {
        int i = 0;
        while (iterator.hasNext() && i < count) {
            iterator.next();
            iterator.remove();
            ++i;
        }
    }

    /**
     * Swaps two corners in place, which moves a shape to the other side of its line.
     */
    protected void computeSide(FloatPoint point1, FloatPoint point2) {
        FloatPoint temp = new FloatPoint(point1.getX(), point1.getY());
        point1.setX(point2.getX());
        point1.setY(point2.getY());
        point2.setX(temp.getX());
        point2.setY(temp.getY());
    }
}
