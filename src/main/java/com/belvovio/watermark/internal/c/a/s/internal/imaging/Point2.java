/*
 * Mutable integer point. offset and addPoint add to both coordinates in place, and copy, toPoint,
 * clone and Clone each return a new point with the same coordinates. Equality compares coordinates
 * only.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class Point2 extends com.belvovio.watermark.internal.system.ChartComponent {

    /**
     * getZero hands out this one shared instance, so a setter or offset call on it changes the
     * zero point every later caller sees.
     */
    private static final Point2 ZERO = new Point2();

    private int x;
    private int y;

    public Point2() {
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point2 getZero() {
        return Point2.ZERO;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        this.y = value;
    }

    public void addPoint(Point2 point) {
        offset(point.getX(), point.getY());
    }

    /**
     * Sums wrap on int overflow; no range check is made.
     */
    public void offset(int deltaX, int deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Point2)) {
            return false;
        }

        Point2 copy = ((Point2) obj).copy();

        return copy.getX() == getX() && copy.getY() == getY();
    }

    @Override
    public int hashCode() {
        // XOR of the coordinates: (3, 5) and (5, 3) both hash to 6, which is allowed since equals
        // treats them as different points.
        return x ^ y;
    }

    @Override
    public String toString() {
        return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.formatCulture(
                com.belvovio.watermark.internal.calendars.Culture.getInvariant(),
                "{{X={0}, Y={1}}}",
                x,
                y);
    }

    public void copyTo(Point2 obj) {
        obj.x = this.x;
        obj.y = this.y;
    }

    public Point2 toPoint() {
        return copy();
    }

    public Point2 copy() {
        Point2 copy = new Point2();
        this.copyTo(copy);
        return copy;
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
