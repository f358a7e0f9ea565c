package com.belvovio.watermark.internal.c.a.s.internal.numeric;

/**
 * Numeric conversions of the .NET unchecked casts.
 */
public final class NumericConverter {
    private NumericConverter() {
    }

    /**
     * The unchecked conversion to an unsigned 16-bit value: the low 16 bits, 0..65535.
     */
    public static int toUInt16(int value) {
        return value & 0xFFFF;
    }
}
