package com.belvovio.watermark.internal.core.export.system.internal.paths;

import com.belvovio.watermark.internal.c.a.s.internal.paths.Operation;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A cubic Bezier segment from its current (start) point through two control points to its end
 * point.
 */
public class CurveOperation extends Operation {

    private final Segment segment;

    /**
     * The points start, first control, second control, end.
     */
    public CurveOperation(FloatPoint[] points) {
        segment = new Segment(points[0], points[1], points[2], points[3]);
    }

    public final Segment getSegment() {
        return segment;
    }

    @Override
    public List<FloatPoint> getSegments() {
        List<FloatPoint> result = new ArrayList<FloatPoint>();
        result.add(segment.getCurrentPoint());
        result.add(segment.getControlPoint1());
        result.add(segment.getControlPoint2());
        result.add(segment.getEndPoint());
        return result;
    }

    @Override
    public void accept(PathHandler handler) {
        handler.writeCurve(this);
    }

    @Override
    public void accept(com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext visitor) {
        visitor.visitQuadNode(this);
    }

    /**
     * The four points as the corners of a renderer's Bezier (location, top right, bottom right,
     * bottom left: start, first control, second control, end).
     */
    public final Segment getCorners() {
        return segment;
    }

    /**
     * The four points of a cubic Bezier segment.
     */
    public static final class Segment {
        private final FloatPoint currentPoint;
        private final FloatPoint controlPoint1;
        private final FloatPoint controlPoint2;
        private final FloatPoint endPoint;

        public Segment(FloatPoint currentPoint, FloatPoint controlPoint1, FloatPoint controlPoint2, FloatPoint endPoint) {
            this.currentPoint = currentPoint;
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
            this.endPoint = endPoint;
        }

        public FloatPoint getCurrentPoint() {
            return currentPoint;
        }

        public FloatPoint getControlPoint1() {
            return controlPoint1;
        }

        public FloatPoint getControlPoint2() {
            return controlPoint2;
        }

        public FloatPoint getEndPoint() {
            return endPoint;
        }

        public FloatPoint getLocation() {
            return currentPoint;
        }

        public FloatPoint getTopRight() {
            return controlPoint1;
        }

        public FloatPoint getBottomRight() {
            return controlPoint2;
        }

        public FloatPoint getBottomLeft() {
            return endPoint;
        }
    }
}
