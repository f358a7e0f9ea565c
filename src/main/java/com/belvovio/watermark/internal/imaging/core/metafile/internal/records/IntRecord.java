/*
 * Adds a single int value to FieldRecord's fields. It is set through setValue and used in equality
 * and hashing.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntRecord extends FieldRecord {
    /**
     * An int rather than a long, so hashCode can XOR it in directly without a narrowing cast.
     */
    private int value;

    public IntRecord(EmfRecord record) {
        super(record);
    }


    public final void setValue(int value) {
        this.value = value;
    }

    protected final boolean equalsFields(IntRecord other) {
        // The inherited fields must match first, and only then is value compared.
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
        return equalsFields((IntRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // Parsed as (hashCode * 397) ^ value. For example, an inherited hash of 2 and a value of 7
        // gives 794 ^ 7 = 797.
        hashCode = hashCode * 397 ^ value;
        return hashCode;
    }
}
