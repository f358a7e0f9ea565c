/*
 * Attaches one Point2 to FieldRecord's fields and makes it part of equality and hashing. The point
 * is set through setPoint after construction.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PointRecord extends FieldRecord {
    /**
     * Null until setPoint runs. Both equalsFields and hashCode accept that state.
     */
    private Point2 point;

    public PointRecord(EmfRecord record) {
        super(record);
    }


    public final void setPoint(Point2 point) {
        this.point = point;
    }

    protected final boolean equalsFields(PointRecord other) {
        // The inherited fields are compared first, then the point is compared null-safely, so two
        // unset records compare equal when their inherited fields match.
        return super.equalsFields(other) && ObjectHelper.equalsNullSafe(point, other.point);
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
        return equalsFields((PointRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Combines the inherited hash with the point's own hash as (super * 397) ^ pointHash,
        // where a null point contributes 0.
        hashCode = (hashCode * 397) ^ (point != null ? point.hashCode() : 0);
        return hashCode;
    }
}
