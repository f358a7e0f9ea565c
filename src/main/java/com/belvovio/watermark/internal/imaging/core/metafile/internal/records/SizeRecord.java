/*
 * Adds one long value to FieldRecord's fields, set through setValue after construction, and
 * includes it in equality and hashing.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class SizeRecord extends FieldRecord {
    /**
     * Defaults to 0 until setValue runs, and any long, negative ones included, is accepted
     * unchecked.
     */
    private long value;

    public SizeRecord(EmfRecord record) {
        super(record);
    }


    public final void setValue(long value) {
        this.value = value;
    }

    protected final boolean equalsFields(SizeRecord other) {
        // The inherited fields must match before value is compared.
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
        return equalsFields((SizeRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Precedence gives (hashCode * 397) ^ (int) value. A value of 0x1_0000_0000 casts to 0 and
        // hashes like an unset record.
        hashCode = hashCode * 397 ^ (int) value;
        return hashCode;
    }
}
