/*
 * Adds a nullable ShortRecord brush to a SimpleRecord, with equality and hashing that extend the
 * base's.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing brush field.
 */
public class BrushRecord extends SimpleRecord {
    private ShortRecord brush;

    public BrushRecord(EmfRecord record) {
        super(record);
    }

    public final void setBrush(ShortRecord value) {
        brush = value;
    }

    protected final boolean equalsFields(BrushRecord rec) {
        return super.equalsFields(rec)
                && ObjectHelper.equalsNullSafe(brush, rec.brush);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Requires the exact same runtime class, so a subclass instance is never equal to a
        // BrushRecord even with matching fields, and the cast below cannot fail.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((BrushRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null brush contributes 0, leaving just the base hash times 397.
        return super.hashCode() * 397 ^ (brush != null ? brush.hashCode() : 0);
    }
}
