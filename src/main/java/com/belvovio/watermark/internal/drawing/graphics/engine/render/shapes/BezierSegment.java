package com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathShape;

/**
 * A cubic Bezier segment of a path figure: start point, two control points, end point.
 */
public class BezierSegment extends PathShape {
    private final PointF start;
    private final PointF control1;
    private final PointF control2;
    private final PointF end;

    public BezierSegment(PointF start, PointF control1, PointF control2, PointF end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    /**
     * Start, first control, second control and end point, each x then y.
     */
    @Override
    public float[] getPoints() {
        return new float[] { start.getX(), start.getY(), control1.getX(), control1.getY(), control2.getX(), control2.getY(),
                end.getX(), end.getY() };
    }
}
