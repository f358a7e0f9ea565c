package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Point with two long coordinates compared exactly.
 */
public class LongPoint extends StructBase {
    private long x;

    private long y;

    public LongPoint() {
    }

    public LongPoint(long x, long y) {
        this.x = x;
        this.y = y;
    }

    public final long getX() {
        return this.x;
    }

    public final long getY() {
        return this.y;
    }

    /**
     * Sets the x.
     *
     */
    public final void setX(long value) {
        this.x = value;
    }

    /**
     * Sets the y.
     *
     */
    public final void setY(long value) {
        this.y = value;
    }

    /**
     * Compares the internal fields of the current value with the internal fields of a value.
     * <p>
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(LongPoint other) {
        return ((this.x == other.x) && (this.y == other.y));
    }

    /**
     * Returns a value indicating whether the current value is equivalent to a specified value.
     * <p>
     * returns <b>true</b> if the current value is equivalent to <i>other</i> parameter; otherwise, <b>false</b>.
     *
     * @param obj A value to compare to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return equalsFields((LongPoint) obj);
    }

    /**
     * Returns the hash code for this value.
     * <p>
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // Each coordinate is cut to its low 32 bits. For example, x = 1 and y = 1 give 397 ^ 1 =
        // 396, and x = 2^32 hashes the same as x = 0.
        return (((int) (long) this.x) * 397) ^ ((int) (long) this.y);
    }
}
