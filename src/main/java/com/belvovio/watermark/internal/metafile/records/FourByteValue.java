/*
 * Splits a 32-bit value into four bytes, lowest byte first, and gives the result value equality
 * and hashing over those bytes. Construction requires the second byte to be zero, since its setter
 * rejects any other value.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents four-byte value.
 */
public class FourByteValue {
    private byte first;
    private byte second;
    private byte third;
    private byte fourth;

    /**
     * Each byte is masked out and shifted down; 0x12340056 gives first 0x56, second 0x00, third
     * 0x34 and fourth 0x12, while 0x12345678 throws because its second byte is 0x56.
     */
    public FourByteValue(long data) {
        setFirst((byte) (data & 0xFFFFFFFFL & 0xFFL & 0xFFFFFFFFL));
        setSecond((byte) ((data & 0xFFFFFFFFL & 0xFF00L & 0xFFFFFFFFL) >> 8 & 0xFFFFFFFFL));
        setThird((byte) ((data & 0xFFFFFFFFL & 0xFF0000L & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL));
        setFourth((byte) ((data & 0xFF000000L & 0xFFFFFFFFL) >> 24));
    }

    public final void setFirst(byte value) {
        first = value;
    }

    public final void setSecond(byte value) {
        // The mask tests the unsigned byte, so any nonzero value, negative bytes included, raises
        // ArgumentOutOfRangeException.
        if ((value & 0xFF) != 0)
            throw new ArgumentOutOfRangeException("value");

        second = value;
    }

    public final void setThird(byte value) {
        third = value;
    }

    public final void setFourth(byte value) {
        fourth = value;
    }

    protected final boolean equalsFields(FourByteValue rec) {
        return first == rec.first
                && second == rec.second
                && third == rec.third
                && fourth == rec.fourth;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((FourByteValue) obj);
    }

    @Override
    public int hashCode() {
        int result = ByteHelper.hashOf(first);
        result = (result * 397) ^ ByteHelper.hashOf(second);
        result = (result * 397) ^ ByteHelper.hashOf(third);
        // The fourth byte is folded in directly as its unsigned value from 0 to 255, while the
        // other three go through ByteHelper.hashOf.
        result = (result * 397) ^ (fourth & 0xFF);
        return result;
    }
}
