package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.ChartComponent;

/**
 * A point with floating-point coordinates, the partner of {@link Vector}: the difference of two
 * points is a vector, and a point offset by a vector is a point.
 */
public class Point2 extends ChartComponent {
    private double x;
    private double y;

    public Point2() {
    }

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    /**
     * The vector from point2 to point1 (point1 - point2).
     */
    public static Vector difference(Point2 point1, Point2 point2) {
        return new Vector(point1.x - point2.x, point1.y - point2.y);
    }

    public void copyTo(Point2 target) {
        target.x = this.x;
        target.y = this.y;
    }

    public Point2 copy() {
        Point2 target = new Point2();
        this.copyTo(target);
        return target;
    }

    /**
     * The point in single precision.
     */
    public FloatPoint toFloatPoint() {
        return new FloatPoint((float) this.x, (float) this.y);
    }

    /**
     * The point in single precision, as a static step.
     */
    public static FloatPoint toFloatPoint(Point2 point) {
        return point.toFloatPoint();
    }

    /**
     * The point of the single precision point.
     */
    public static Point2 fromFloatPoint(FloatPoint point) {
        return new Point2(point.getX(), point.getY());
    }

    /**
     * The point in single precision, as the pixel geometry's transforms take it.
     */
    public static com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF from(Point2 point) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF((float) point.x, (float) point.y);
    }

    /**
     * The vector from the first point to the second (to - from), as the diagram layout takes it.
     */
    public static com.belvovio.watermark.internal.openxml.markup.Vector vectorBetween(Point2 from, Point2 to) {
        return new com.belvovio.watermark.internal.openxml.markup.Vector(to.x - from.x, to.y - from.y);
    }

    /**
     * A copy of the point (the layout's name for {@link #copy()}).
     */
    public Point2 duplicate() {
        return this.copy();
    }

    /**
     * Copies this point into the target: the layout's name for {@link #copyTo(Point2)}, whose
     * callers hand it the variable that takes the value ({@code point.assignFrom(startSitePoint)}
     * where the source says {@code startSitePoint = point}).
     */
    public void assignFrom(Point2 target) {
        this.copyTo(target);
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
