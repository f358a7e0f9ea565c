package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.system.Struct;

/** A point of integer coordinates; a value type ({@link #copy()} copies it). */
public final class Point extends Struct<Point> {
    private int x;
    private int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    /** A copy of the point. */
    public static Point from(Point point) {
        return point.copy();
    }

    /** The point itself, as a copy. */
    public Point toPoint() {
        return copy();
    }

    /** The point with float coordinates. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF toPointF() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(x, y);
    }

    /** The point itself, as a copy (.NET Nullable<Point>.Value). */
    public Point getValue() {
        return copy();
    }

    public Point copy() {
        return new Point(x, y);
    }

    public void copyTo(Point target) {
        target.x = x;
        target.y = y;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Point && ((Point) obj).x == x && ((Point) obj).y == y;
    }

    @Override
    public int hashCode() {
        return x ^ y;
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + "}";
    }
}
