package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * Mutable point with double coordinates; the default constructor gives (0, 0).
 */
public class PointD {

    private double x;
    private double y;

    public PointD() {
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public PointD copy() {
        return new PointD(x, y);
    }

    /** The point as a value: a copy of it. */
    public static PointD valueOf(PointD point) {
        return point.copy();
    }

    /** Copies the point into an integer point, each coordinate as an int. */
    public void copyTo(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point target) {
        target.setX((int) x);
        target.setY((int) y);
    }

    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF toPointF() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF((float) x, (float) y);
    }

    /** The point rounded to whole units. */
    public static com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2 toPoint(PointD point) {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2((int) Math.round(point.getX()), (int) Math.round(point.getY()));
    }
}
