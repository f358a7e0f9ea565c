package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Hexadecimal text of 64-bit values.
 */
public final class LongHelper {

    private LongHelper() {
    }

    /**
     * Formats the value as with a .NET "X"/"x" format: "X12" gives at least twelve upper-case hex
     * digits, padded with zeros.
     */
    public static String toHex(long value, String format) {
        return HexHelper.pad(Long.toHexString(value), format);
    }

    /** As toHex. */
    public static String toHexString(long value, String format) {
        return toHex(value, format);
    }

    /**
     * The hash code .NET gives a 64-bit value: the low 32 bits XOR the high 32 bits.
     */
    public static int hashLong(long value) {
        return (int) value ^ (int) (value >> 32);
    }
}
