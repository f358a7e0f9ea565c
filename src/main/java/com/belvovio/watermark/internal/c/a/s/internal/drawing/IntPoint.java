package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents an x and y coordinate pair in a two-dimensional plane.
 */
public final class IntPoint extends PointBase {

    /**
     * The X coordinate of the point.
     */
    private int x;

    /**
     * The Y coordinate of the point.
     */
    private int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    /**
     * Sets the Y coordinate of the point.
     *
     * @param value the value.
     */
    public final void setY(int value) {
        this.y = value;
    }

    /**
     * Sets the X coordinate of the point.
     *
     * @param value the value.
     */
    public final void setX(int value) {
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
     * Determines whether the specified {@link IntPoint} is equal to this instance.
     *
     * @param other The {@link IntPoint} to compare with this instance.
     */
    private boolean equalsCore(IntPoint other) {
        // Both coordinates must match exactly. No tolerance is applied.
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
        // The class is final, so this instance test accepts only IntPoint and the cast cannot
        // fail.
        return TypeUtils.isInstanceOf(obj, IntPoint.class) && this.equalsCore((IntPoint) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // For example, (1, 2) gives 397 ^ 2 = 399, and (0, 0) gives 0. Large x values overflow and
        // wrap, which is harmless for hashing.
        return (this.x * 397) ^ this.y;
    }

}
