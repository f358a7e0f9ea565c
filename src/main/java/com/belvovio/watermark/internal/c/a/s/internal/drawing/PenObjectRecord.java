/*
 * Groups a pen type, its PenData and a TypedBrush on top of the Versioned base. toString, equality
 * and hash each extend the base's version with these three fields. equals needs an exact type
 * match and then defers to isPenEqual, which asks the base class first. The pen type setter
 * accepts only zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Pen object record
/// </summary>
public class PenObjectRecord extends Versioned {

    /// <summary>
    /// Type for pen type
    /// </summary>
    private int penType;

    /// <summary>
    /// PenData object
    /// </summary>
    private PenData penData;

    /// <summary>
    /// Type object for brush
    /// </summary>
    private TypedBrush brushObject;

    /**
     * Any nonzero value throws before the field is touched. The field also starts at 0, so penType
     * is always 0.
     */
    public final void setPenType(int value) {
        if (value != 0x00000000) {
            throw new ArgumentOutOfRangeException("value");
        }
        penType = value;
    }

    public final void setPenData(PenData value) {
        penData = value;
    }

    public final void setBrushObject(TypedBrush value) {
        brushObject = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Type: {1}, PenData: [{2}], BrushObject: [{3}]", super.toString(), penType, penData, brushObject);
    }

    /**
     * super.isEqualTo runs first, so the Versioned state must match before any pen field is
     * compared. Protected so that subclasses can build on it.
     */
    protected final boolean isPenEqual(PenObjectRecord thatPen) {
        return super.isEqualTo(thatPen) && this.penType == thatPen.penType &&
                ObjectHelper.equalsNullSafe(this.penData, thatPen.penData) &&
                ObjectHelper.equalsNullSafe(this.brushObject, thatPen.brushObject);
    }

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

        return this.isPenEqual((PenObjectRecord) obj);
    }

    @Override
    public int hashCode() {
        // Seeds the fold with the base hash so the Versioned state takes part. This keeps hashCode
        // consistent with isPenEqual, which also checks the base.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ penType;
        hashCode = (hashCode * 397) ^ (this.penData != null ? this.penData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.brushObject != null ? this.brushObject.hashCode() : 0);
        return hashCode;
    }
}
