package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.constants.CustomLineCapType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Contains data about an object that specifies the shape of the end cap drawn.
 */
public class CustomLineCap extends Versioned {

    /**
     * The type of the custom line cap.
     */
    private int type;

    /**
     * Gets the type of the custom line cap.
     *
     * @return the value.
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Sets the type of the custom line cap.
     *
     * @param value the value.
     */
    public final void setType(int value) {
        this.type = value;
    }

    /**
     * Customized Line Cap Data
     */
    private EmptyBrush customLineCapData;

    /**
     * Sets the Custom Line Cap Data.
     *
     * @param value the Custom Line Cap Data.
     */
    public final void setCustomLineCapData(EmptyBrush value) {
        this.customLineCapData = value;
    }

    /**
     * Returns a human-readable string that represents this instance.
     *
     * @return The human-readable string that represents this instance.
     */
    @Override
    public String toString() {
        // The type is shown by its CustomLineCapType name rather than as a raw number.
        return StringHelper.format("{0}, Type: {1}, CustomLineCapData: {2}", super.toString(), EnumHelper.getName(CustomLineCapType.class, this.type), this.customLineCapData);
    }

    /**
     * Determines whether the specified {@link CustomLineCap} is equal to this
     * instance.
     *
     * @param other The {@link CustomLineCap} to compare with this instance.
     */
    protected final boolean equalsCore(CustomLineCap other) {
        // Only the type and the cap data are compared. Two null cap data values count as equal.
        return this.type == other.type && ObjectHelper.equalsNullSafe(this.customLineCapData, other.customLineCapData);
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
        // A null argument never reaches the type test or the cast below, so equals(null) returns
        // false and never throws.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The runtime classes must match exactly, so a subclass instance never equals a plain
        // CustomLineCap and equality stays symmetric.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((CustomLineCap) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Uses the same two fields as equalsCore, so equal instances hash alike. For example, type
        // 2 with null data gives 2 * 397 = 794.
        return (this.type * 397) ^ (this.customLineCapData != null ? this.customLineCapData.hashCode() : 0);
    }

}
