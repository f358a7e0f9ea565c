package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.exceptions.OverflowException;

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

    /** Byte.Parse(text, provider) with the integer style (7): the value 0..255; the provider is taken as the invariant one. */
    public static int parse(String value, IFormatProvider provider) {
        long result = NumberHelper.parseLong(value, 7);
        if (result < 0 || result > 255) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (int) result;
    }

    /** Byte.ToString(provider): the unsigned decimal value. */
    public static String toString(Byte value, IFormatProvider provider) {
        return Integer.toString(value & 0xff);
    }
}
