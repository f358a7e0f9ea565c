package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Byte array conversions to text.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /**
     * The bytes as upper-case hexadecimal pairs joined by '-' ("0A-FF-10"), as .NET
     * BitConverter.ToString gives them.
     */
    public static String toHex(byte[] value) {
        return BitConverter.toString(value);
    }

    /** The unsigned 32-bit little-endian value at the index (.NET BitConverter.ToUInt32). */
    public static long toUInt32(byte[] value, int startIndex) {
        return BitConverter.toUInt32(value, startIndex);
    }

    /** The signed 16-bit little-endian value at the index (.NET BitConverter.ToInt16). */
    public static short readInt16(byte[] value, int startIndex) {
        return (short) BitConverter.toInt16(value, startIndex);
    }
}
