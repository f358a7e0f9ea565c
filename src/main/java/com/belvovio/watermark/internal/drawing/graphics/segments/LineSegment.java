/*
 * Holds a straight segment as a LinkedResource with two PointF ends that are set at construction
 * and only read afterwards.
 */
package com.belvovio.watermark.internal.drawing.graphics.segments;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.LinkedResource;

/**
 * A straight segment from a start point to an end point.
 */
public class LineSegment extends LinkedResource {
    private final PointF startPoint;
    private final PointF endPoint;

    /**
     * Neither point is checked, so a null end is stored and returned as given.
     */
    public LineSegment(PointF startPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public PointF getStartPoint() {
        return this.startPoint;
    }

    public PointF getEndPoint() {
        return this.endPoint;
    }
}
