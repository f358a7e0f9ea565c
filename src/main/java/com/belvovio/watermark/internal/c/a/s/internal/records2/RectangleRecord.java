/*
 * Holds a rectangle record carrying a RectangleBase, plus a flag-based isRelative view. Equality
 * and hashing depend only on the rectangle data. Two records with equal rectangles therefore
 * compare equal and hash alike, whatever their headers hold.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RectangleRecord extends ObjectRecord4 {

    private RectangleBase rectData;

    /**
     * New records get type code 0x400f.
     */
    public RectangleRecord() {
        this.setType((short) 0x400f);
    }

    public RectangleRecord(BaseRecord record) {
        super(record);
    }

    /**
     * Read from flag index 14 of the record flags each time; no field stores it.
     */
    public final boolean isRelative() {
        return this.testFlag(14);
    }

    public final void setRectData(RectangleBase rectData) {
        this.rectData = rectData;
    }

    public String toString() {
        // The rectangle text is shown inside square brackets after the base description.
        return StringHelper.format("{0}, RectData: [{1}]", super.toString(), this.rectData);
    }

    protected final boolean isEqualTo(RectangleRecord other) {
        return ObjectHelper.equalsNullSafe(this.rectData, other.rectData);
    }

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
        return this.isEqualTo((RectangleRecord) obj);
    }

    public int hashCode() {
        // A null rectangle gives 0, in line with the null-safe comparison in isEqualTo.
        return (this.rectData != null) ? this.rectData.hashCode() : 0;
    }
}
