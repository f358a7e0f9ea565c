/*
 * Adds a long timestamp to an AbstractRecord rather than a SimpleRecord, with the same equality
 * and hash pattern.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing timestamp field.
 */
public class TimestampedRecord extends AbstractRecord {
    private long timestamp;

    public TimestampedRecord(EmfRecord record) {
        super(record);
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    protected final boolean equalsFields(TimestampedRecord rec) {
        return super.equalsFields(rec)
                && timestamp == rec.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // The exact runtime class must match, so a subclass instance never equals a plain
        // TimestampedRecord, and the cast below cannot fail.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((TimestampedRecord) obj);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the timestamp reach the hash.
        return super.hashCode() * 397 ^ (int) timestamp;
    }
}
