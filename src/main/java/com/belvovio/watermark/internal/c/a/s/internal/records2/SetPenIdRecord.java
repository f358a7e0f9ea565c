/*
 * Holds a pen id limited to 0..63 (0x3F), and compares and hashes records by that id alone.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class SetPenIdRecord extends ObjectRecord4 {

    public SetPenIdRecord() {
        setType((short) 16405);
    }

    public SetPenIdRecord(BaseRecord source) {
        super(source);
    }

    private long penId;

    public final void setPenId(long value) {
        // Only the low 32 bits are tested, read as unsigned: 63 passes, 64 throws, and -1 becomes
        // 0xFFFFFFFF and throws. A value such as 0x1_0000_0005 passes because its high bits are
        // masked off, and it is then stored whole.
        if ((value & 0XFFFFFFFFL) <= 0X3F) {
            this.penId = value;
        } else {
            throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, PenId: {1}", super.toString(), this.penId);
    }

    protected final boolean isEqual(SetPenIdRecord other) {
        return this.penId == other.penId;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((SetPenIdRecord) obj);
    }

    @Override
    public int hashCode() {
        // The low 32 bits of the id serve as the hash.
        return (int) this.penId;
    }
}
