/*
 * Holds the four points of a cubic Bezier curve; the start and end can be replaced later, while
 * both control points stay as built. Figure.toPath reads them in order: start, control 1, control
 * 2, end.
 */
package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A cubic Bezier curve: its start point, two control points and end point.
 */
public class BezierCurve {
    private PointF startPoint;
    private final PointF control1;
    private final PointF control2;
    private PointF endPoint;

    public BezierCurve(PointF startPoint, PointF control1, PointF control2, PointF endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    /**
     * Only the start moves; control point 1 stays put, so the curve's direction as it leaves the
     * start changes.
     */
    public void setStartPoint(PointF value) {
        startPoint = value;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointF value) {
        endPoint = value;
    }

    public PointF getControlPoint1() {
        return control1;
    }

    public PointF getControlPoint2() {
        return control2;
    }
}
