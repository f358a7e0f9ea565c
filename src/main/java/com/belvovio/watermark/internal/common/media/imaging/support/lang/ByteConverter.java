package com.belvovio.watermark.internal.common.media.imaging.support.lang;

/**
 * Reads the little-endian values of GIF data (GIF89a, 4).
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /** The unsigned 16-bit value at the offset, low byte first. */
    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }
}
