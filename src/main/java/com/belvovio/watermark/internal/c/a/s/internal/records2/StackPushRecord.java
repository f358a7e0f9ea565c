/*
 * Holds a stack push record with a 64-bit stack index. Equality and hashing depend on that index
 * alone, not on the base header.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class StackPushRecord extends StackRecord {

    private long stackIndex;

    public StackPushRecord() {
        // New records get type code 0x4028; the copy constructor keeps the source record's type.
        this.setType((short) 0x4028);
    }

    public StackPushRecord(BaseRecord record) {
        super(record);
    }

    public final long getStackIndex() {
        return this.stackIndex;
    }

    public final void setStackIndex(long stackIndex) {
        this.stackIndex = stackIndex;
    }

    protected final boolean isEqualTo(StackPushRecord other) {
        return this.getStackIndex() == other.getStackIndex();
    }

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
        return this.isEqualTo((StackPushRecord) obj);
    }

    public int hashCode() {
        // Uses the low 32 bits of the index, so index 0x200000007 hashes as 7; equal indexes
        // always give equal hashes.
        return (int) this.getStackIndex();
    }

    public String toString() {
        return StringHelper.format("{0}, StackIndex: {1}", super.toString(), this.getStackIndex());
    }
}
