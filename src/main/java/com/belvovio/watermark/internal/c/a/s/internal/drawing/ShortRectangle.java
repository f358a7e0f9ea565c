package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Stores a set of four integers that represent the location and size of a rectangle.
 */
public final class ShortRectangle extends RectangleBase {

    /**
     * The x-coordinate of the upper-left corner of this Rectangle {@link ShortRectangle} structure.
     */
    private short x;

    /**
     * The y-coordinate of the upper-left corner of this Rectangle {@link ShortRectangle} structure.
     */
    private short y;

    /**
     * The width of this Rectangle {@link ShortRectangle} structure.
     */
    private short width;

    /**
     * The height of this Rectangle {@link ShortRectangle} structure.
     */
    private short height;

    /**
     * Sets the x-coordinate of the upper-left corner of this Rectangle {@link ShortRectangle} structure.
     *
     * @param value the value.
     */
    public final void setX(short value) {
        this.x = value;
    }

    /**
     * Sets the y-coordinate of the upper-left corner of this Rectangle {@link ShortRectangle} structure.
     *
     * @param value the value.
     */
    public final void setY(short value) {
        this.y = value;
    }

    /**
     * Sets the width of this Rectangle {@link ShortRectangle} structure.
     *
     * @param value the value.
     */
    public final void setWidth(short value) {
        this.width = value;
    }

    /**
     * Sets the height of this Rectangle {@link ShortRectangle} structure.
     *
     * @param value the value.
     */
    public final void setHeight(short value) {
        this.height = value;
    }

    /**
     * Returns a {@linkplain String} that represents this {@link ShortRectangle}.
     *
     * @return A {@linkplain String} that represents this {@link ShortRectangle}.
     */
    @Override
    public String toString() {
        // Prints the raw short values in bracketed form, with no units or scaling applied.
        return StringHelper.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", this.x, this.y, this.width, this.height);
    }

    /**
     * Tests whether an underlying instance of {@link ShortRectangle} has the same location and size of this Rectangle structure.
     *
     * @param other The Rectangle to test.
     */
    private boolean equalsCore(ShortRectangle other) {
        // All four shorts must match exactly, so the same area given with a different origin or
        // size is not equal.
        return this.x == other.x && this.y == other.y && this.width == other.width && this.height == other.height;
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
        // The class is final, so the instance test accepts only ShortRectangle and the cast below
        // is always valid.
        return TypeUtils.isInstanceOf(obj, ShortRectangle.class) && this.equalsCore((ShortRectangle) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // The multiply binds before the xor at every step, so the fields fold in the order x, y,
        // width, height. Reordering them changes every stored hash. Any field added to equalsCore
        // must also be added here.
        return ((((ShortExtensions.hash(this.x) * 397) ^ ShortExtensions.hash(this.y)) * 397) ^ ShortExtensions.hash(this.width)) * 397 ^ ShortExtensions.hash(this.height);
    }

}
