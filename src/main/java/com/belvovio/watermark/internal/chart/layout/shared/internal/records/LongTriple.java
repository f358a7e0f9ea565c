package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Three longs compared as a value. The fields inherited from MetafileHeader take no part in equals
 * or hashCode.
 */
public class LongTriple extends MetafileHeader {
    private long first;

    public final void setFirst(long value) {
        first = value;
    }

    private long second;

    public final void setSecond(long value) {
        second = value;
    }

    private long third;

    public final void setThird(long value) {
        third = value;
    }

    /**
     * The three values under the names the EMF header reader gives them: the pixel format size,
     * its offset and the OpenGL flag, read in that order into first, second and third.
     */
    public final void setSize(long value) {
        setFirst(value);
    }

    public final void setOffset(long value) {
        setSecond(value);
    }

    public final void setFlags(long value) {
        setThird(value);
    }

    protected final boolean equalsFields(LongTriple obj) {
        return (first == obj.first && second == obj.second && third == obj.third);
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
        return equalsFields((LongTriple) obj);
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits, so values that differ only above bit 31 share a
        // hash but still compare unequal.
        return (((((((int) first) * 397) ^ ((int) second))) * 397) ^ ((int) third));
    }
}
