/*
 * Mutable float point with value-style copying. copy, getValue, clone and Clone each return a new
 * point holding the same coordinates. equals compares coordinates with == on a copy of the other
 * point.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public class PointF extends com.belvovio.watermark.internal.system.ChartComponent {

    private static final PointF ZERO = new PointF();

    private float x;
    private float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        this.x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        this.y = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PointF)) {
            return false;
        }

        PointF copy = ((PointF) obj).copy();

        // Float == means a NaN coordinate never equals anything, even within the same point, while
        // 0.0 and -0.0 count as equal.
        return copy.getX() == getX()
                && copy.getY() == getY()
                && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(copy).equals(
                com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this));
    }

    @Override
    public int hashCode() {
        // Coordinates are truncated to int, with x shifted into the high 16 bits and y kept in the
        // low 16. Example: (1.7, 2.9) gives 1 << 16 | 2 = 65538, so points differing only in their
        // fractions share a hash.
        return ((int) x << 16) | ((int) y & 0xffff);
    }

    @Override
    public String toString() {
        return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.formatCulture(
                com.belvovio.watermark.internal.calendars.Culture.getInvariant(),
                "{{X={0}, Y={1}}}",
                x,
                y);
    }

    public void copyTo(PointF obj) {
        obj.x = this.x;
        obj.y = this.y;
    }

    /** The value of the point (a copy, as the struct value is). */
    public PointF getValue() {
        return copy();
    }

    public PointF copy() {
        PointF copy = new PointF();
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
