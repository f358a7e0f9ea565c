package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Hash code of a 16-bit value as .NET Int16.GetHashCode computes it: the unsigned value in the low
 * half and the sign-extended value shifted into the high half.
 */
public final class ShortExtensions {

    private ShortExtensions() {
    }

    public static int hash(short value) {
        return (value & 0xFFFF) | (value << 16);
    }

    public static int getHashCode(short value) {
        return hash(value);
    }

    public static int hashCodeOf(short value) {
        return hash(value);
    }

    public static int shortHash(short value) {
        return hash(value);
    }
}
