/*
 * Holds a stack record that carries a 64-bit stack index. Equality requires both the base record
 * fields and the index to match. hashCode mixes the base hash with the index to agree with that.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class StackIndexRecord extends StackRecord {

    private long stackIndex;

    public StackIndexRecord() {
        // New records get type code 0x4025; the copy constructor keeps the source record's type.
        this.setType((short) 0x4025);
    }

    public StackIndexRecord(BaseRecord record) {
        super(record);
    }

    public final long getStackIndex() {
        return this.stackIndex;
    }

    public final void setStackIndex(long stackIndex) {
        this.stackIndex = stackIndex;
    }

    protected final boolean isEqualTo(StackIndexRecord other) {
        // The base comparison runs first and short-circuits, so the index is checked only when the
        // headers match.
        return super.equalsBaseRecord(other) && this.getStackIndex() == other.getStackIndex();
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
        return this.isEqualTo((StackIndexRecord) obj);
    }

    public int hashCode() {
        // The cast keeps only the low 32 bits, so indexes 0x100000005 and 5 hash alike, though
        // equals separates them.
        return (super.hashCode() * 397) ^ (int) this.getStackIndex();
    }

    public String toString() {
        return StringHelper.format("{0}, StackIndex: {1}", super.toString(), this.getStackIndex());
    }
}
