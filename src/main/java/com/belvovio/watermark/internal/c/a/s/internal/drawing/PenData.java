/*
 * Holds a pen's flags, unit, width and optional style, each stored unchecked by its setter.
 * toString prints the flags and the unit by name through EnumHelper lookups against the gdiplus
 * PenData constants and UnitType. equals and hashCode cover all four fields. The flags are a long
 * but the hash is an int, so only their low 32 bits reach hashCode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.UnitType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Pen data object
/// </summary>
public class PenData extends ObjectBase {
    private long penDataFlags;

    public final long getPenDataFlags() {
        return penDataFlags;
    }

    public final void setPenDataFlags(long value) {
        penDataFlags = value;
    }

    private int penUnit;
    private float penWidth;

    /// <summary>
    /// Either PenOptionalData or not present
    /// </summary>
    private PenStyle optionalData;

    public final void setPenUnit(int value) {
        penUnit = value;
    }

    public final void setPenWidth(float value) {
        penWidth = value;
    }

    public final void setOptionalData(PenStyle value) {
        optionalData = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("PenDataFlags: {0}, PenUnit: {1}, PenWidth: {2}, OptionalData: {3}",
                EnumHelper.nameOf(com.belvovio.watermark.internal.gdiplus.constants.PenData.class, penDataFlags),
                EnumHelper.nameOf(UnitType.class, penUnit),
                penWidth,
                optionalData);
    }

    /**
     * The integer fields are compared first, so cheap mismatches exit before the style comparison.
     * The float width goes through FloatExtensions.equals rather than ==. Protected so that
     * subclasses can reuse it.
     */
    protected final boolean isFieldEqual(PenData data) {
        return this.penDataFlags == data.penDataFlags &&
                this.penUnit == data.penUnit &&
                ObjectHelper.equalsNullSafe(this.optionalData, data.optionalData) &&
                FloatExtensions.equals(this.penWidth, data.penWidth);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // An exact type match keeps a subclass from equaling a plain PenData, and the cast below
        // relies on it.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return this.isFieldEqual((PenData) obj);
    }

    @Override
    public int hashCode() {
        // The cast drops the upper 32 bits, so flags 0x100000001L and 1L both start the hash at 1.
        // Equal flags still hash equally; they only collide more often.
        int hashCode = (int) this.penDataFlags;
        hashCode = (hashCode * 397) ^ this.penUnit;
        hashCode = (hashCode * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ FloatExtensions.hashCode(this.penWidth);
        return hashCode;
    }
}
