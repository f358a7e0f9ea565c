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
}
