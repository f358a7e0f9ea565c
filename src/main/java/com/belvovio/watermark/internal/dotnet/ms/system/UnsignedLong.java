/*
 * Keeps an unsigned 64-bit value in the raw bits of a long. The integer conversions return those
 * bits as they are, so large values come back negative, while the floating-point and text forms
 * read the top bit as 2^63.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import java.math.BigInteger;

/**
 * An unsigned 64-bit value (the .NET UInt64) held in the bits of a long.
 */
public final class UnsignedLong extends Number {
    private final long bits;

    public UnsignedLong(long bits) {
        this.bits = bits;
    }

    private BigInteger toBigInteger() {
        // Example: for bits -1, masking leaves Long.MAX_VALUE, and setting bit 63 then gives
        // 18446744073709551615.
        BigInteger value = BigInteger.valueOf(bits & Long.MAX_VALUE);
        return bits < 0 ? value.setBit(63) : value;
    }

    @Override
    public int intValue() {
        return (int) bits;
    }

    @Override
    public long longValue() {
        return bits;
    }

    @Override
    public float floatValue() {
        return toBigInteger().floatValue();
    }

    @Override
    public double doubleValue() {
        return toBigInteger().doubleValue();
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(bits);
    }
}
