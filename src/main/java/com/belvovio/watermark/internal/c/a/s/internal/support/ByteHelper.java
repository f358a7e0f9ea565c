package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Helpers for unsigned 8-bit values as .NET Byte has them.
 */
public final class ByteHelper {

    private ByteHelper() {
    }

    /**
     * Byte.ToString(format): "x2"/"X4" give lower/upper-case hex padded to the digit count; any
     * other format gives the decimal value.
     */
    public static String format(byte value, String format) {
        if (format != null && format.length() > 0 && (format.charAt(0) == 'x' || format.charAt(0) == 'X')) {
            return HexHelper.pad(Integer.toHexString(value & 0xFF), format);
        }
        return Integer.toString(value & 0xFF);
    }

    /**
     * Byte.GetHashCode: the unsigned value itself.
     */
    public static int getHashCode(byte value) {
        return value & 0xFF;
    }

    public static int hashByte(byte value) {
        return getHashCode(value);
    }

    public static int hashOf(byte value) {
        return getHashCode(value);
    }

    public static int hash(byte value) {
        return getHashCode(value);
    }
}
