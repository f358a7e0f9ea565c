package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Integer rectangle with position, size and a dx/dy pair; all six ints must match for equality.
 */
public class IntRectangle extends StructBase {
    private int x;

    private int y;

    private int width;

    private int height;

    private int dx;

    private int dy;

    /**
     *
     * Sets the x.
     *
     * @param value The value.
     */
    public final void setX(int value) {
        this.x = value;
    }

    /**
     *
     * Sets the y.
     *
     * @param value The value.
     */
    public final void setY(int value) {
        this.y = value;
    }

    /**
     *
     * Sets the width.
     *
     * @param value The value.
     */
    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     *
     * Sets the height.
     *
     * @param value The value.
     */
    public final void setHeight(int value) {
        this.height = value;
    }

    /**
     *
     * Sets the dx.
     *
     * @param value The value.
     */
    public final void setDx(int value) {
        this.dx = value;
    }

    /**
     *
     * Sets the dy.
     *
     * @param value The value.
     */
    public final void setDy(int value) {
        this.dy = value;
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(IntRectangle other) {
        return this.x == other.x &&
                this.y == other.y &&
                this.width == other.width &&
                this.height == other.height &&
                this.dx == other.dx &&
                this.dy == other.dy;
    }

    /**
     *
     * Returns a value indicating whether the current value is equivalent to a specified value.
     *
     * returns <b>true</b> if the current value is equivalent to <i>other</i> parameter; otherwise, <b>false</b>.
     *
     * @param obj A value to compare to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return equalsFields((IntRectangle) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // x and y are mixed in directly, while the other four go through IntHelper.hash. For
        // example, x = 1 and y = 2 give 1 * 397 ^ 2 = 399 before width is added.
        int result = this.x;
        result = (result * 397) ^ this.y;
        result = (result * 397) ^ IntHelper.hash(this.width);
        result = (result * 397) ^ IntHelper.hash(this.height);
        result = (result * 397) ^ IntHelper.hash(this.dx);
        result = (result * 397) ^ IntHelper.hash(this.dy);
        return result;
    }
}
