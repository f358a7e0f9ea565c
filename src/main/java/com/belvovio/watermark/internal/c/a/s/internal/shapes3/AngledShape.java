package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.core.render.graphics.internal.lines.Anchor;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.Iterator;

/**
 * Angled cap: two arms from an apex at the end of a segment. anchorPoint is the apex, rightPoint
 * and farPoint the arm ends a line width back and a line width to either side (rightPoint on the
 * side of the direction turned +90 degrees), leftPoint the notch between them, half a width back.
 */
public abstract class AngledShape extends ObjectList {
    protected FloatPoint anchorPoint;
    protected FloatPoint leftPoint;
    protected FloatPoint rightPoint;
    protected FloatPoint farPoint;
    protected Handle endHandle;
    protected Handle farHandle;

    protected AngledShape(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart,
                          FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    /**
     * For start (0,0), end (10,0) and lineWidth 2: anchor (10,0), right (8,2), far (8,-2),
     * left (9,0). Equal points give NaN corners.
     */
    protected void computeBasePoints(FloatPoint start, FloatPoint end) {
        FloatPoint along = scaleTo(new FloatPoint(end.getX() - start.getX(), end.getY() - start.getY()), lineWidth);
        FloatPoint across = new FloatPoint(-along.getY(), along.getX());
        float bx = end.getX() - along.getX();
        float by = end.getY() - along.getY();
        anchorPoint = new FloatPoint(end.getX(), end.getY());
        rightPoint = new FloatPoint(bx + across.getX(), by + across.getY());
        farPoint = new FloatPoint(bx - across.getX(), by - across.getY());
        leftPoint = new FloatPoint(end.getX() - along.getX() / 2, end.getY() - along.getY() / 2);
    }

    /**
     * Where the arm from the apex to armPoint crosses the outline; computeBasePoints must run
     * first.
     */
    protected Handle createArmHandle(FloatPoint armPoint, Iterator<Anchor> spec) {
        return findHandle(anchorPoint, armPoint, spec);
    }
}
