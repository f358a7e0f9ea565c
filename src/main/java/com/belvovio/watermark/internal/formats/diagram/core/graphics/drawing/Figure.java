package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

import java.util.ArrayList;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A figure of a path: its segments in order, and whether it is closed.
 */
public class Figure {
    private final ArrayList<PathSegment> segments = new ArrayList<PathSegment>();
    private boolean closed;

    public void addSegment(PathSegment segment) {
        segments.add(segment);
    }

    public void addLine(PointF start, PointF end) {
        segments.add(PathSegment.line(start, end));
    }

    /** The lines joining the points in order. */
    public void addLines(PointF[] points) {
        for (int i = 1; i < points.length; i++) {
            addLine(points[i - 1], points[i]);
        }
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    public boolean isClosed() {
        return closed;
    }

    /** The arc, as the Bezier curves it is drawn with. */
    public void addSegment(ArcSweep arc) {
        for (BezierCurve curve : arc.toBezierCurves()) {
            segments.add(new PathSegment(curve));
        }
    }

    /** The figure as a Java 2D path: its segments joined in order, closed where it is. */
    public java.awt.geom.Path2D.Float toPath() {
        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float();
        for (PathSegment segment : segments) {
            BezierCurve curve = segment.getCurve();
            if (path.getCurrentPoint() == null) {
                path.moveTo(curve.getStartPoint().getX(), curve.getStartPoint().getY());
            } else {
                java.awt.geom.Point2D current = path.getCurrentPoint();
                if ((float) current.getX() != curve.getStartPoint().getX() || (float) current.getY() != curve.getStartPoint().getY()) {
                    path.lineTo(curve.getStartPoint().getX(), curve.getStartPoint().getY());
                }
            }
            path.curveTo(curve.getControlPoint1().getX(), curve.getControlPoint1().getY(),
                    curve.getControlPoint2().getX(), curve.getControlPoint2().getY(),
                    curve.getEndPoint().getX(), curve.getEndPoint().getY());
        }
        if (closed && path.getCurrentPoint() != null) {
            path.closePath();
        }
        return path;
    }
}
