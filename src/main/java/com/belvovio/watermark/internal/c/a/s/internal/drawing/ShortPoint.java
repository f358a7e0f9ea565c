package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents an x and y coordinate pair in a two-dimensional plane.
 */
public final class ShortPoint extends PointBase {

    /**
     * The X coordinate of the point.
     */
    private short x;

    /**
     * The Y coordinate of the point.
     */
    private short y;

    /**
     * Sets the X coordinate of the point.
     *
     * @param value the value.
     */
    public final void setX(short value) {
        this.x = value;
    }

    /**
     * Sets the Y coordinate of the point.
     *
     * @param value the value.
     */
    public final void setY(short value) {
        this.y = value;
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
     * Determines whether the specified {@link ShortPoint} is equal to this
     * instance.
     *
     * @param other The {@link ShortPoint} to compare with this instance.
     */
    private boolean equalsCore(ShortPoint other) {
        // Both coordinates must match exactly. There is no tolerance for short values.
        return this.x == other.x && this.y == other.y;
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
        // The class is final, so an instance test here admits only ShortPoint itself and the cast
        // below cannot fail.
        return TypeUtils.isInstanceOf(obj, ShortPoint.class) && this.equalsCore((ShortPoint) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Built from the same two fields as equalsCore, with x weighted by 397 so that swapping x
        // and y usually changes the hash.
        return (ShortExtensions.hash(this.x) * 397) ^ ShortExtensions.hash(this.y);
    }

}
