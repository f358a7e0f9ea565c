/*
 * Mutable triple of ints, set only through setters and compared by value; equals needs the exact
 * runtime type and all three fields to match.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntTriple extends CloneableBase {
    private int first;

    public final void setFirst(int value) {
        first = value;
    }

    private int second;

    public final void setSecond(int value) {
        second = value;
    }

    private int third;

    public final void setThird(int value) {
        third = value;
    }

    protected final boolean equalsTriple(IntTriple other) {
        return first == other.first && second == other.second && third == other.third;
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
        return equalsTriple((IntTriple) obj);
    }

    @Override
    public int hashCode() {
        // Folds the fields left to right as (first * 397 ^ second) * 397 ^ third; for example, (0,
        // 0, 5) gives 5, and int overflow in the multiplications wraps silently.
        return (this.first * 397 ^ this.second) * 397 ^ this.third;
    }
}
