/*
 * Represents a 2D displacement with NaN-checked components. It provides length, angle,
 * normalization, perpendicular and static arithmetic, each returning a new Vector, plus offset to
 * move a Point2. Operations that divide by a length throw DivideByZeroException when that length
 * is under 1e-6, so angleTo, normalize and perpendicular need a non-zero vector.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.DivideByZeroException;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class Vector extends ChartComponent {
    private double x;
    private double y;

    /**
     * Skips the NaN checks; copy uses it and then fills the fields directly.
     */
    public Vector() {
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getLength() {
        return MathUtils.sqrt(this.x * this.x + this.y * this.y);
    }

    /**
     * Rejects NaN in either component with ArgumentOutOfRangeException naming the offending
     * parameter.
     */
    public Vector(double dx, double dy) {
        if (DoubleHelper.isNaN(dx))
            throw new ArgumentOutOfRangeException("dx");

        if (DoubleHelper.isNaN(dy))
            throw new ArgumentOutOfRangeException("dy");

        this.x = dx;
        this.y = dy;
    }

    public double angleTo(Vector vector) {
        // Both lengths are checked because either one near zero makes the cosine denominator
        // vanish.
        if ((this.getLength() < 1E-06) || (vector.getLength() < 1E-06)) {
            throw new DivideByZeroException();
        } else {
            // Takes acos of the normalized dot product after rounding it to 3 digits, so rounding
            // error cannot push it just past ±1. For example, (1,0) and (0,2) give cosine 0, a
            // right angle; the result never carries a sign.
            return MathUtils.acos(MathUtils.roundDigits((this.getX() * vector.getX() + this.getY() * vector.getY()) / (this.getLength() * vector.getLength()), 3));
        }
    }

    public Vector normalize() {
        if (this.getLength() < 1E-06)
            throw new DivideByZeroException();
        // Dividing by its own length gives a vector of length 1, up to rounding.
        return Vector.divide(this, this.getLength());
    }

    public Vector perpendicular() {
        // Normalizing first makes the result a unit vector turned 90 degrees, so (3,0) gives (0,1)
        // whatever the input length.
        Vector v1 = this.normalize().copy();
        return new Vector(-v1.getY(), v1.getX());
    }

    public static Vector add(Vector v1, Vector v2) {
        return new Vector(v1.x + v2.x, v1.y + v2.y);
    }

    public static Point2 offset(Point2 value, Vector vector) {
        return new Point2(value.getX() + vector.x, value.getY() + vector.y);
    }

    public static Vector scale(Vector value, double scale) {
        return new Vector(value.x * scale, value.y * scale);
    }

    /**
     * No zero check here: dividing by 0 gives infinite parts, and 0/0 gives NaN, which makes the
     * constructor throw.
     */
    public static Vector divide(Vector value, double scale) {
        return new Vector(value.x / scale, value.y / scale);
    }

    public static Vector negate(Vector value) {
        return new Vector(-value.x, -value.y);
    }

    public void copyTo(Vector target) {
        target.x = this.x;
        target.y = this.y;
    }

    public Vector copy() {
        Vector target = new Vector();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Indicates whether the given vector has the same components as this one.
     * 
     * @param other
     *            A vector to compare with this object.
     * @return true if both components are equal; otherwise, false.
     */
    private boolean isEqual(Vector other) {
        // Uses exact comparison with no tolerance, so values reached by different arithmetic can
        // compare unequal.
        return other.x == this.x && other.y == this.y;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj
     *            The object to compare with the current object.
     * @return true if the specified object is a {@link Vector} with the same components; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Vector))
            return false;
        return this.isEqual((Vector) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
