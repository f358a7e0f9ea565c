package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Viewport record with an int mode, two long origins and an extent; all four must match for
 * equality.
 */
public class Viewport extends StructBase {
    private int mode;

    private long xOrigin;

    private long yOrigin;

    private long extent;

    /**
     *
     * Sets the mode.
     *
     * @param value The value.
     */
    public final void setMode(int value) {
        this.mode = value;
    }

    /**
     *
     * Sets the x Origin.
     *
     * @param value The value.
     */
    public final void setXOrigin(long value) {
        this.xOrigin = value;
    }

    /**
     *
     * Gets the y Origin.
     */
    public final long getYOrigin() {
        return this.yOrigin;
    }

    /**
     *
     * Sets the y Origin.
     *
     * @param value The value.
     */
    public final void setYOrigin(long value) {
        this.yOrigin = value;
    }

    /**
     *
     * Sets the extent.
     *
     * @param value The value.
     */
    public final void setExtent(long value) {
        this.extent = value;
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(Viewport other) {
        // The longs are compared in full, so values that collide in hashCode are still told apart
        // here.
        return this.mode == other.mode &&
                this.xOrigin == other.xOrigin &&
                this.yOrigin == other.yOrigin &&
                this.extent == other.extent;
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

        return equalsFields((Viewport) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // The mode goes in as is, and each long keeps only its low 32 bits. For example, an
        // xOrigin of -1 and one of 0xFFFFFFFFL both add int -1, but they compare unequal.
        int result = this.mode;
        result = (result * 397) ^ ((int) (long) this.xOrigin);
        result = (result * 397) ^ ((int) (long) this.yOrigin);
        result = (result * 397) ^ ((int) (long) this.extent);
        return result;
    }
}
