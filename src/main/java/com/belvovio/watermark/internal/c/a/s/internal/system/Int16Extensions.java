package com.belvovio.watermark.internal.c.a.s.internal.system;

/**
 * .NET Int16 helpers.
 */
public final class Int16Extensions {

    private Int16Extensions() {
    }

    /**
     * The hash code .NET gives a 16-bit value: the value as unsigned in the low half and the
     * sign-extended value shifted into the high half.
     */
    public static int getHashCode(short value) {
        return (value & 0xFFFF) | (value << 16);
    }
}
