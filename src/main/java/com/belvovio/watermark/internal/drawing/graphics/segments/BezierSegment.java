/*
 * Stores the four points of one cubic Bezier segment, fixed when it is constructed and read back
 * through four getters; the points are kept as the PointF references passed in.
 */
package com.belvovio.watermark.internal.drawing.graphics.segments;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.LinkedResource;

/**
 * A cubic Bezier segment: start point, two control points, end point.
 */
public class BezierSegment extends LinkedResource {
    private final PointF startPoint;
    private final PointF firstControlPoint;
    private final PointF secondControlPoint;
    private final PointF endPoint;

    /**
     * The arguments are taken in curve order (start, first control, second control, end) and
     * stored without any null check.
     */
    public BezierSegment(PointF startPoint, PointF firstControlPoint, PointF secondControlPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.firstControlPoint = firstControlPoint;
        this.secondControlPoint = secondControlPoint;
        this.endPoint = endPoint;
    }

    public PointF getStartPoint() {
        return this.startPoint;
    }

    public PointF getFirstControlPoint() {
        return this.firstControlPoint;
    }

    public PointF getSecondControlPoint() {
        return this.secondControlPoint;
    }

    public PointF getEndPoint() {
        return this.endPoint;
    }
}
