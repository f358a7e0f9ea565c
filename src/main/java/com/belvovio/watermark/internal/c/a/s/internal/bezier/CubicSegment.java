/*
 * Holds one cubic Bezier segment as its two control points and its end point; the start is not
 * stored but passed to addTo as lastPoint, which hands all four points to PathBuilder.addCubic.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

final class CubicSegment extends PathSegment {
    private Point2 point1 = new Point2();
    private Point2 point2 = new Point2();
    private Point2 point3 = new Point2();

    public void setPoint1(Point2 point) {
        point.copyTo(this.point1);
    }

    public void setPoint2(Point2 point) {
        point.copyTo(this.point2);
    }

    public void setPoint3(Point2 point) {
        point.copyTo(this.point3);
    }

    public CubicSegment(Point2 p1, Point2 p2, Point2 p3) {
        setPoint1(p1.copy());
        setPoint2(p2.copy());
        setPoint3(p3.copy());
    }

    @Override
    public PathSegment copy() {
        return new CubicSegment(this.point1.copy(), this.point2.copy(), this.point3.copy());
    }

    @Override
    Point2 addTo(PathBuilder builder, Point2 lastPoint) {
        builder.addCubic(lastPoint.toFloatPoint().copy(), this.point1.toFloatPoint().copy(), this.point2.toFloatPoint().copy(), this.point3.toFloatPoint().copy());
        // Returning the end point lets a caller pass it as lastPoint to the next segment, so
        // segments chain end to start.
        return this.point3;
    }

    /**
     * @return A new segment that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
