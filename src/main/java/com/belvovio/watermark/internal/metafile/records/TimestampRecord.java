/*
 * Adds a long timestamp to a SimpleRecord, with equality and hashing that extend the base's.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing timestamp field.
 */
public class TimestampRecord extends SimpleRecord {
    private long timestamp;

    public TimestampRecord(EmfRecord record) {
        super(record);
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Inherited fields are compared first, so timestamp is only checked once they match.
     */
    protected final boolean equalsFields(TimestampRecord rec) {
        return super.equalsFields(rec)
                && timestamp == rec.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((TimestampRecord) obj);
    }

    @Override
    public int hashCode() {
        // Timestamps equal in their low 32 bits collide in the hash, but equals compares the full
        // long.
        return super.hashCode() * 397 ^ (int) timestamp;
    }
}
