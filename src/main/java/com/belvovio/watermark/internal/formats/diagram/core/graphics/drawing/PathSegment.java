package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A segment of a figure, held as a cubic Bezier curve: a line, a quadratic curve (raised to a
 * cubic one) or a cubic curve.
 */
public class PathSegment {
    private BezierCurve curve;

    public PathSegment(BezierCurve curve) {
        this.curve = curve;
    }

    /** A quadratic Bezier curve from start through the control point to end. */
    public PathSegment(PointF start, PointF control, PointF end) {
        this(new BezierCurve(start,
                new PointF(start.getX() + 2f / 3f * (control.getX() - start.getX()), start.getY() + 2f / 3f * (control.getY() - start.getY())),
                new PointF(end.getX() + 2f / 3f * (control.getX() - end.getX()), end.getY() + 2f / 3f * (control.getY() - end.getY())),
                end));
    }

    /** A cubic Bezier curve. */
    public PathSegment(PointF start, PointF control1, PointF control2, PointF end) {
        this(new BezierCurve(start, control1, control2, end));
    }

    /**
     * The curve of the points: two a line, three a quadratic curve, four a cubic one (start,
     * control points, end).
     */
    public PathSegment(PointF[] points) {
        this(fromPoints(points));
    }

    private static BezierCurve fromPoints(PointF[] points) {
        switch (points.length) {
            case 2:
                return new BezierCurve(points[0], points[0], points[1], points[1]);
            case 3:
                return new PathSegment(points[0], points[1], points[2]).getCurve();
            case 4:
                return new BezierCurve(points[0], points[1], points[2], points[3]);
            default:
                throw new IllegalArgumentException("A segment takes 2 to 4 points.");
        }
    }

    /** The straight line from start to end. */
    static PathSegment line(PointF start, PointF end) {
        return new PathSegment(new BezierCurve(start, start, end, end));
    }

    public BezierCurve getCurve() {
        return curve;
    }

    /** Maps the segment's points by the matrix. */
    public void transform(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        curve = new BezierCurve(matrix.transformPoint(curve.getStartPoint()), matrix.transformPoint(curve.getControlPoint1()),
                matrix.transformPoint(curve.getControlPoint2()), matrix.transformPoint(curve.getEndPoint()));
    }
}
