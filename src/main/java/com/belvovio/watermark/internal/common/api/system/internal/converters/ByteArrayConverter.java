package com.belvovio.watermark.internal.common.api.system.internal.converters;

/**
 * The byte array conversions of the socket code. .NET's unsigned bytes and Java's bytes share
 * one array, so the array is the caller's own: what is read into it lands in the caller's buffer.
 */
public final class ByteArrayConverter {
    private ByteArrayConverter() {
    }

    public static byte[] toByteArray(byte[] value) {
        return value;
    }
}
