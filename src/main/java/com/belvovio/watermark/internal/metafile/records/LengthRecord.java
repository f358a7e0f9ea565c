/*
 * Adds a long length to an AbstractRecord and extends the base's equality and hash to cover it.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing length field.
 */
public class LengthRecord extends AbstractRecord {
    private long length;

    public LengthRecord(EmfRecord record) {
        super(record);
    }

    public final void setLength(long value) {
        length = value;
    }

    protected final boolean equalsFields(LengthRecord rec) {
        return super.equalsFields(rec)
                && length == rec.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((LengthRecord) obj);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of length reach the hash, so lengths 5 and 0x100000005 both
        // contribute 5; equals still compares the full long.
        return super.hashCode() * 397 ^ (int) length;
    }
}
