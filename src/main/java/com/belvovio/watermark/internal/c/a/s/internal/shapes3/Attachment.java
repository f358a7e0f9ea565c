package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.core.render.graphics.internal.lines.Anchor;
import com.belvovio.watermark.internal.core.render.graphics.internal.lines.LineStyle;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.Iterator;

/**
 * Square cap: a square of the line's width centred on the end of a segment. anchorPoint and
 * leftPoint lie on the side of the segment's direction turned +90 degrees, half a width behind
 * and beyond its end; rightPoint and farPoint face them on the other side.
 */
public abstract class Attachment extends ObjectList {
    protected FloatPoint anchorPoint;
    protected FloatPoint leftPoint;
    protected FloatPoint rightPoint;
    protected FloatPoint farPoint;
    protected Handle endHandle;
    protected Handle farHandle;

    protected Attachment(float i, LineStyle line, FloatPoint tipStart, FloatPoint tipEnd, FloatPoint baseStart,
                         FloatPoint baseEnd) {
        super(i, line, tipStart, tipEnd, baseStart, baseEnd);
    }

    /**
     * For start (0,0), end (10,0) and lineWidth 4: anchor (8,2), left (12,2), right (8,-2),
     * far (12,-2). Equal points give NaN corners.
     */
    protected void computeBasePoints(FloatPoint start, FloatPoint end) {
        float half = lineWidth / 2;
        FloatPoint along = scaleTo(new FloatPoint(end.getX() - start.getX(), end.getY() - start.getY()), half);
        FloatPoint across = new FloatPoint(-along.getY(), along.getX());
        float dx = end.getX() - along.getX();
        float dy = end.getY() - along.getY();
        float ex = end.getX() + along.getX();
        float ey = end.getY() + along.getY();
        anchorPoint = new FloatPoint(dx + across.getX(), dy + across.getY());
        leftPoint = new FloatPoint(ex + across.getX(), ey + across.getY());
        rightPoint = new FloatPoint(dx - across.getX(), dy - across.getY());
        farPoint = new FloatPoint(ex - across.getX(), ey - across.getY());
    }

    /**
     * Where the cap's inner edge, from anchorPoint to rightPoint (both half a width behind the
     * end), crosses the outline; computeBasePoints must run first.
     */
    protected Handle createHandle(Iterator<Anchor> spec) {
        return findHandle(anchorPoint, rightPoint, spec);
    }
}
