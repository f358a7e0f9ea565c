package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents an x and y coordinate pair in a two-dimensional plane.
 */
public final class FloatPoint extends PointBase {

    /**
     * The X coordinate of the point.
     */
    private float x;

    /**
     * The Y coordinate of the point.
     */
    private float y;

    /**
     * Sets the Y coordinate of the point.
     *
     * @param value the value.
     */
    public final void setY(float value) {
        this.y = value;
    }

    /**
     * Sets the X coordinate of the point.
     *
     * @param value the value.
     */
    public final void setX(float value) {
        this.x = value;
    }

    /**
     * Returns a human-readable string that represents this instance.
     *
     * @return The human-readable string that represents this instance.
     */
    @Override
    public String toString() {
        return StringHelper.format("X: {0}, Y: {1}", this.x, this.y);
    }

    /**
     * Determines whether the specified {@link FloatPoint} is equal to this
     * instance.
     *
     * @param other The {@link FloatPoint} to compare with this instance.
     */
    private boolean equalsCore(FloatPoint other) {
        // Floats are compared through FloatExtensions.isEqual. hashCode relies on
        // FloatExtensions.hash, so the two must agree for equal points to hash alike.
        return FloatExtensions.isEqual(this.x, other.x) && FloatExtensions.isEqual(this.y, other.y);
    }

    /**
     * Determines whether the specified {@link Object} is equal to this instance.
     *
     * @param obj The {@link Object} to compare with this instance.
     * @return
     * <c>true</c>
     * if the specified {@link Object} is equal to this instance; otherwise,
     *
     * <c>false</c>
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The class is final, so only a FloatPoint passes this test and the cast below is always
        // valid.
        return TypeUtils.isInstanceOf(obj, FloatPoint.class) && this.equalsCore((FloatPoint) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Must combine exactly the fields compared in equalsCore, with x weighted by 397 so that
        // the order of the coordinates matters.
        return (FloatExtensions.hash(this.x) * 397) ^ FloatExtensions.hash(this.y);
    }

}
