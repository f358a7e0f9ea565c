package com.belvovio.watermark.internal.components.api.imaging.core.utils;

/**
 * Values from bytes in little-endian order (.NET BitConverter).
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /** The 32-bit signed value of the four bytes at the offset, lowest byte first. */
    public static int toInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }
}
