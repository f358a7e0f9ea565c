/*
 * Two longs, set by index or as width and height, on top of the MetafileHeader fields it inherits.
 * Equality demands the same runtime type and then checks first and second. The hash multiplies the
 * low 32 bits of first by 397 and XORs in second.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class LongPairRecord extends MetafileHeader {
    private long first;

    public final void setFirst(long value) {
        first = value;
    }

    private long second;

    public final void setSecond(long value) {
        second = value;
    }

    /**
     * The two values under the names the EMF header reader gives them: width into first, height
     * into second.
     */
    public final void setWidth(long value) {
        setFirst(value);
    }

    public final void setHeight(long value) {
        setSecond(value);
    }

    protected final boolean equalsFields(LongPairRecord obj) {
        return (first == obj.first && second == obj.second);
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
        return equalsFields((LongPairRecord) obj);
    }

    @Override
    public int hashCode() {
        // Because first is multiplied and second is not, swapping the two values usually changes
        // the hash: 1 and 2 give 399, while 2 and 1 give 795.
        return ((((int) first) * 397) ^ ((int) second));
    }
}
