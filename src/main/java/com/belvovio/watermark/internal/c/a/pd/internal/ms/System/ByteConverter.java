/*
 * Each static method passes its arguments straight to the matching BitConverter method, so byte
 * order and index checks are BitConverter's; the class keeps no state.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Little-endian conversion between numbers and bytes (.NET BitConverter), under the names the
 * bitmap header code uses.
 */
public final class ByteConverter {
    /**
     * Private, so the class is never instantiated and only its static methods are called.
     */
    private ByteConverter() {
    }

    /**
     * An unsigned 16-bit value fits in an int, so int carries it in both directions.
     */
    public static byte[] getUInt16Bytes(int value) {
        return BitConverter.getBytesUInt16(value);
    }

    /**
     * A long carries unsigned 32-bit values because an int cannot hold those above 2147483647;
     * toUInt32 returns a long for the same reason.
     */
    public static byte[] getUInt32Bytes(long value) {
        return BitConverter.getBytesUInt32(value);
    }

    public static byte[] getInt32Bytes(int value) {
        return BitConverter.getBytesInt32(value);
    }

    public static int toUInt16(byte[] value, int startIndex) {
        return BitConverter.toUInt16(value, startIndex);
    }

    public static long toUInt32(byte[] value, int startIndex) {
        return BitConverter.toUInt32(value, startIndex);
    }

    public static int toInt32(byte[] value, int startIndex) {
        return BitConverter.toInt32(value, startIndex);
    }
}
