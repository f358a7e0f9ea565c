/*
 * Holds an arc record: a start angle, a sweep angle and a bounding rectangle, on top of the brush
 * data from BrushRecord. Value equality uses the brush id, both angles and the rectangle. The hash
 * is built from those same fields, and toString appends them to the base description.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ArcRecord extends BrushRecord {

    private float startAngle;
    private float sweepAngle;
    private RectangleBase rectData;

    /**
     * A fresh arc record is tagged with type code 0x4010; the copy constructor instead takes its
     * header from an existing record.
     */
    public ArcRecord() {
        this.setType((short) 0x4010);
    }

    public ArcRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Backed by flag index 14 of the record flags rather than a field, so it follows any later
     * change to the flags.
     */
    public final boolean isRelative() {
        return this.testFlag(14);
    }

    /**
     * Only negative angles are rejected, with an exception naming "value". There is no upper
     * bound, so 400 is stored as given, and NaN passes because NaN < 0 is false.
     */
    public final void setStartAngle(float startAngle) {
        if (startAngle < 0.0F) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.startAngle = startAngle;
    }

    /**
     * Unlike the start angle, any sweep is accepted, negative values included.
     */
    public final void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public final void setRectData(RectangleBase rectData) {
        this.rectData = rectData;
    }

    /**
     * Angles are compared through FloatExtensions.areEqual and the rectangle through
     * ObjectHelper.equalsNullSafe; the brush id is the only inherited value consulted.
     */
    protected final boolean isEqualTo(ArcRecord other) {
        return this.getBrushId() == other.getBrushId()
                && FloatExtensions.areEqual(this.startAngle, other.startAngle)
                && FloatExtensions.areEqual(this.sweepAngle, other.sweepAngle)
                && ObjectHelper.equalsNullSafe(this.rectData, other.rectData);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // The runtime class must match exactly, so an ArcRecord never equals a subclass instance,
        // which keeps equals symmetric.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return this.isEqualTo((ArcRecord) obj);
    }

    /**
     * Each field is folded in as multiply-by-397 then XOR, over the fields isEqualTo compares; a
     * null rectangle contributes 0.
     */
    public int hashCode() {
        int hashCode = this.getBrushId();
        hashCode = (hashCode * 397) ^ FloatExtensions.getHashCode(this.startAngle);
        hashCode = (hashCode * 397) ^ FloatExtensions.getHashCode(this.sweepAngle);
        hashCode = (hashCode * 397) ^ ((this.rectData != null) ? this.rectData.hashCode() : 0);
        return hashCode;
    }

    public String toString() {
        return StringHelper.format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}", super.toString(), this.startAngle, this.sweepAngle, this.rectData);
    }
}
