/*
 * Adds a long size and an ObjectPairRecord style to a BaseRecord and extends the base's equality
 * and hash with both.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectPairRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing '<em>size</em>' and '<em>style</em>' fields.
 */
public class SizedStyleRecord extends BaseRecord {
    /**
     * Backs setSize even though its name differs from the setter.
     */
    private long size2;
    private ObjectPairRecord style;

    public SizedStyleRecord(EmfRecord record) {
        super(record);
    }

    public final void setSize(long value) {
        size2 = value;
    }

    public final void setStyle(ObjectPairRecord value) {
        style = value;
    }

    protected final boolean equalsFields(SizedStyleRecord rec) {
        return super.equalsFields(rec)
                && size2 == rec.size2
                && ObjectHelper.equalsNullSafe(style, rec.style);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((SizedStyleRecord) obj);
    }

    @Override
    public int hashCode() {
        // Computed as ((base * 397) ^ size) * 397 ^ styleHash; base 1, size 2 and a null style
        // give (397 ^ 2) * 397 = 399 * 397 = 158403.
        return (super.hashCode() * 397 ^ (int) size2) * 397 ^ (style != null ? style.hashCode() : 0);
    }

}
