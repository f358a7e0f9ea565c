/*
 * Mutable pair of ints with value equality: equals needs the exact runtime type and matching
 * fields, and hashCode computes first * 397 ^ second; for example, (1, 2) hashes to 397 ^ 2 = 399.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntPair extends CloneableBase {
    private int first;

    public final void setFirst(int value) {
        first = value;
    }

    private int second;

    public final void setSecond(int value) {
        second = value;
    }

    protected final boolean equalsPair(IntPair other) {
        return first == other.first && second == other.second;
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
        return equalsPair((IntPair) obj);
    }

    @Override
    public int hashCode() {
        // The fields are write-only, so equality and this hash are the only places their values
        // are read.
        return first * 397 ^ second;
    }
}
