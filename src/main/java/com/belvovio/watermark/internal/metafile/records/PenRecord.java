/*
 * Holds a nullable LongPoint pen on top of a SimpleRecord, extending the base's equality and hash
 * to include it.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LongPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing pen field.
 */
public class PenRecord extends SimpleRecord {
    private LongPoint pen;

    public PenRecord(EmfRecord record) {
        super(record);
    }

    public final void setPen(LongPoint value) {
        pen = value;
    }

    /**
     * Base fields must match before pen is compared; two null pens are equal.
     */
    protected final boolean equalsFields(PenRecord rec) {
        return super.equalsFields(rec)
                && ObjectHelper.equalsNullSafe(pen, rec.pen);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((PenRecord) obj);
    }

    @Override
    public int hashCode() {
        // Evaluated as (base * 397) ^ penHash, with a null pen adding 0.
        return super.hashCode() * 397 ^ (pen != null ? pen.hashCode() : 0);
    }
}
