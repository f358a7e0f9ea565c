/*
 * Takes path steps as calls, each with one point: addLine, addPoint, addCurve, and close.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public interface PathSink extends PathElement {
    void addLine(QuadPointsAnnotation start);

    void addPoint(Point2D2 end);

    void addCurve(PointD controlPoint);

    void close();
}
