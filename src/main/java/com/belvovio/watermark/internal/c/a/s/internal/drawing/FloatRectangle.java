package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Stores a set of four floating-point numbers that represent the location and size of a rectangle.
 */
public final class FloatRectangle extends RectangleBase {

    /**
     * The x-coordinate of the upper-left corner of this Rectangle {@link FloatRectangle} structure.
     */
    private float x;

    /**
     * The y-coordinate of the upper-left corner of this Rectangle {@link FloatRectangle} structure.
     */
    private float y;

    /**
     * The width of this Rectangle {@link FloatRectangle} structure.
     */
    private float width;

    /**
     * The height of this Rectangle {@link FloatRectangle} structure.
     */
    private float height;

    /**
     * Sets the x-coordinate of the upper-left corner of this Rectangle {@link FloatRectangle} structure.
     *
     * @param value the value.
     */
    public final void setX(float value) {
        this.x = value;
    }

    /**
     * Sets the y-coordinate of the upper-left corner of this Rectangle {@link FloatRectangle} structure.
     *
     * @param value the value.
     */
    public final void setY(float value) {
        this.y = value;
    }

    /**
     * Sets the width of this Rectangle {@link FloatRectangle} structure.
     *
     * @param value the value.
     */
    public final void setWidth(float value) {
        this.width = value;
    }

    /**
     * Sets the height of this Rectangle {@link FloatRectangle} structure.
     *
     * @param value the value.
     */
    public final void setHeight(float value) {
        this.height = value;
    }

    /**
     * Returns a {@linkplain String} that represents this {@link FloatRectangle}.
     *
     * @return A {@linkplain String} that represents this {@link FloatRectangle}.
     */
    @Override
    public String toString() {
        // Prints the float fields as they are stored, with no rounding applied here.
        return StringHelper.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", this.x, this.y, this.width, this.height);
    }

    /**
     * Tests whether an underlying instance of {@link FloatRectangle} has the same location and size of this Rectangle structure.
     *
     * @param other The Rectangle to test.
     */
    private boolean equalsCore(FloatRectangle other) {
        // Each float goes through FloatExtensions.isEqual rather than ==, so equality follows that
        // helper's rules for special values.
        return FloatExtensions.isEqual(this.x, other.x) && FloatExtensions.isEqual(this.y, other.y) && FloatExtensions.isEqual(this.width, other.width)
                && FloatExtensions.isEqual(this.height, other.height);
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
        // The class is final, so the instance test admits only FloatRectangle and the cast cannot
        // fail.
        return TypeUtils.isInstanceOf(obj, FloatRectangle.class) && this.equalsCore((FloatRectangle) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // The fields fold in the order x, y, width, height, each step multiplied by 397.
        // FloatExtensions.hash must agree with FloatExtensions.isEqual, or equal rectangles would
        // hash differently.
        return ((((FloatExtensions.hash(this.x) * 397) ^ FloatExtensions.hash(this.y)) * 397) ^ FloatExtensions.hash(this.width)) * 397 ^ FloatExtensions.hash(this.height);
    }

}
