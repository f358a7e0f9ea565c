/*
 * Holds one long value next to FieldRecord's fields, set through setValue after construction, and
 * includes it in equality and hashing.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class LongValueRecord extends FieldRecord {
    /**
     * Defaults to 0, so an unset record equals one whose value was explicitly set to 0.
     */
    private long value;

    public LongValueRecord(EmfRecord record) {
        super(record);
    }


    public final void setValue(long value) {
        this.value = value;
    }

    protected final boolean equalsFields(LongValueRecord other) {
        // The inherited fields are compared first, and the full 64-bit value only after they
        // match.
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
        return equalsFields((LongValueRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The narrowing cast drops the upper 32 bits, so values that differ only there share a
        // hash, while equals still separates them by comparing the full long.
        hashCode = hashCode * 397 ^ (int) value;
        return hashCode;
    }
}
