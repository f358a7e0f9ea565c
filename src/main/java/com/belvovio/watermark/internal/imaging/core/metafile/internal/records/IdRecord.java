/*
 * Wraps an EmfRecord with one long value set through setValue, then compares and hashes that value
 * on top of FieldRecord's own fields.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IdRecord extends FieldRecord {
    /**
     * Defaults to 0 until setValue is called, so an unset record equals one explicitly set to 0.
     */
    private long value;

    public IdRecord(EmfRecord record) {
        super(record);
    }


    public final void setValue(long value) {
        this.value = value;
    }

    protected final boolean equalsFields(IdRecord other) {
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
        return equalsFields((IdRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Only the low 32 bits of value reach the hash, so 1 and 0x1_0000_0001 collide here while
        // equals keeps them apart.
        hashCode = hashCode * 397 ^ (int) value;
        return hashCode;
    }
}
