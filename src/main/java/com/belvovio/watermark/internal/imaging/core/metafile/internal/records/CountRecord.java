/*
 * Adds one long count to FieldRecord's fields, set through setValue after construction, and folds
 * it into equality and hashing.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class CountRecord extends FieldRecord {
    private long value;

    public CountRecord(EmfRecord record) {
        super(record);
    }


    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * The inherited fields are compared first, and && short-circuits, so value is checked only
     * when they match.
     */
    protected final boolean equalsFields(CountRecord other) {
        return super.equalsFields(other) && value == other.value;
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
        return equalsFields((CountRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Precedence makes this (hashCode * 397) ^ (int) value. With an inherited hash of 1 and a
        // value of 5, it gives 397 ^ 5 = 392.
        hashCode = hashCode * 397 ^ (int) value;
        return hashCode;
    }
}
