package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Record of six float components. Equality goes through FloatExtensions instead of ==, so equals
 * and hashCode must keep using the same helper pair.
 */
public class Matrix extends StructBase {
    private float m11;

    private float m12;

    private float m21;

    private float m22;

    private float dx;

    private float dy;

    /**
     *
     * Sets the m11.
     *
     * @param value The value.
     */
    public final void setM11(float value) {
        this.m11 = value;
    }

    /**
     *
     * Sets the m12.
     *
     * @param value The value.
     */
    public final void setM12(float value) {
        this.m12 = value;
    }

    /**
     *
     * Sets the m21.
     *
     * @param value The value.
     */
    public final void setM21(float value) {
        this.m21 = value;
    }

    /**
     *
     * Sets the m22.
     *
     * @param value The value.
     */
    public final void setM22(float value) {
        this.m22 = value;
    }

    /**
     *
     * Sets the dx.
     *
     * @param value The value.
     */
    public final void setDx(float value) {
        this.dx = value;
    }

    /**
     *
     * Sets the dy.
     *
     * @param value The value.
     */
    public final void setDy(float value) {
        this.dy = value;
    }

    /**
     *
     * Returns a string that represents the current value.
     *
     * returns A string that represents the current value.
     */
    @Override
    public String toString() {
        // The placeholders {0} to {5} follow the argument order M11, M12, M21, M22, Dx, Dy;
        // reordering either one mislabels the output.
        return StringHelper.format("[M11: {0}, M12: {1}, M21: {2}, M22: {3}, Dx: {4}, Dy: {5}]", this.m11, this.m12, this.m21, this.m22, this.dx, this.dy);
    }

    /**
     *
     * Compares the internal fields of the current value with the internal fields of a value.
     *
     * returns <b>true</b> if all internal fields match; otherwise, <b>false</b>.
     *
     * @param other A value to compare with the current value.
     */
    protected final boolean equalsFields(Matrix other) {
        // Floats are compared with FloatExtensions.equalsFloat rather than ==. Any change here
        // must be mirrored in hashCode, or values that are equal here could hash differently.
        return FloatExtensions.equalsFloat(this.m11, other.m11) &&
                FloatExtensions.equalsFloat(this.m12, other.m12) &&
                FloatExtensions.equalsFloat(this.m21, other.m21) &&
                FloatExtensions.equalsFloat(this.m22, other.m22) &&
                FloatExtensions.equalsFloat(this.dx, other.dx) &&
                FloatExtensions.equalsFloat(this.dy, other.dy);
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

        return equalsFields((Matrix) obj);
    }

    /**
     *
     * Returns the hash code for this value.
     *
     * returns An integer value.
     */
    @Override
    public int hashCode() {
        // FloatExtensions.hashFloat pairs with equalsFloat above, so that equal matrices give
        // equal hashes.
        int result = FloatExtensions.hashFloat(this.m11);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.m12);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.m21);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.m22);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.dx);
        result = (result * 397) ^ FloatExtensions.hashFloat(this.dy);
        return result;
    }
}
