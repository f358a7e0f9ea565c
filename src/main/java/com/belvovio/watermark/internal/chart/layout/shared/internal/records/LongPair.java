/*
 * Mutable pair of longs with value equality over both fields and a hash built from their low 32
 * bits.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class LongPair extends StructBase {
    private long first;

    public final void setFirst(long value) {
        first = value;
    }

    private long second;

    public final void setSecond(long value) {
        second = value;
    }

    protected final boolean equalsFields(LongPair obj) {
        return ((first == obj.first) && (second == obj.second));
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

        return equalsFields((LongPair) obj);
    }

    @Override
    public int hashCode() {
        // Example: first 2 and second 3 give 2*397 = 794, then 794 ^ 3 = 793. The casts drop the
        // upper halves of both longs.
        return (((((int) first) * 397) ^ ((int) second)));
    }
}
