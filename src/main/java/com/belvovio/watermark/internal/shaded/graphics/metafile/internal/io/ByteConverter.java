/*
 * Reads little-endian signed 16- and 32-bit values from a byte array, low byte first.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.io;

/**
 * Little-endian reads of the WMF headers (MS-WMF 2.2.2): 16- and 32-bit signed values.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static short readShort(byte[] data, int offset) {
        // Masking each byte with 0xFF stops its sign spreading into higher bits; bytes FF FF give
        // -1.
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }
}
