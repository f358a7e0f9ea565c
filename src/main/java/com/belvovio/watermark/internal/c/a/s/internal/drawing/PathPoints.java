package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Contains a count and an array of points.
 */
public class PathPoints extends AbstractPolyData {

    /**
     * This count is stored separately. Nothing here keeps it equal to points.length.
     */
    private int count;
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix[] points;

    /**
     * Gets an integer that represents that length of the {@code Points} array.
     *
     * @return the value.
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Sets an integer that represents that length of the {@code Points} array.
     *
     * @param value the value.
     */
    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the points.
     *
     * @return the value.
     */
    public final com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix[] getPoints() {
        // The stored array is returned directly, so changes made through it alter this object's
        // equality and hash.
        return this.points;
    }

    /**
     * Sets the points.
     *
     * @param value the value.
     */
    public final void setPoints(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix[] value) {
        // The caller's array is kept as it is, with no copy made. Later edits to that array change
        // this object.
        this.points = value;
    }

    /**
     * Determines whether the specified {@link PathPoints} is equal to this
     * instance.
     *
     * @param other The {@link PathPoints} to compare with this instance.
     */
    protected final boolean equalsCore(PathPoints other) {
        // Both the count and the array must match. A matching array with a different count is not
        // equal.
        return this.getCount() == other.getCount() && ArrayEquality.<com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix>arrayEquals(this.getPoints(), other.getPoints());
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
        // An exact class match is required, so subclass instances never compare equal.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((PathPoints) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // A null points array contributes 0. Otherwise the hash comes from the array viewed as a
        // list, so the order of the elements matters.
        return (this.getCount() * 397) ^ (this.getPoints() != null ? ArrayUtil.asList(this.getPoints()).hashCode() : 0);
    }

}
