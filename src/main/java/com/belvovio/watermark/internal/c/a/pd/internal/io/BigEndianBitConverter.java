package com.belvovio.watermark.internal.c.a.pd.internal.io;

/**
 * Reads the big-endian integers of a byte array, as Photoshop files store them (Adobe Photoshop
 * File Formats Specification: "all values are stored in big-endian format").
 */
public final class BigEndianBitConverter {
    private BigEndianBitConverter() {
    }

    public static short toInt16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF));
    }

    public static int toUInt16(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    public static int toInt32(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF);
    }
}
