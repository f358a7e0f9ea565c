package com.belvovio.watermark.internal.gif.io;

import java.awt.Rectangle;

/**
 * Little-endian reads and writes of record data (least significant byte first).
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static short readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return readShort(data, offset) & 0xFFFF;
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }

    public static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Reads four 16-bit values left, top, right, bottom; width and height are right - left and
     * bottom - top, so they come out negative for flipped bounds.
     */
    public static Rectangle readRectangle(byte[] data, int offset) {
        int left = readShort(data, offset);
        int top = readShort(data, offset + 2);
        int right = readShort(data, offset + 4);
        int bottom = readShort(data, offset + 6);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Writes the low 16 bits of value.
     */
    public static void writeShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }
}
