package com.belvovio.watermark.internal.c.a.s.internal.hf;

import java.awt.Point;

/**
 * Little-endian reads and writes of the WMF records (MS-WMF 2.2.2): 16- and 32-bit values and the
 * 16-bit points (PointS, x then y).
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static short readShort(byte[] data, int index) {
        return (short) ((data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8));
    }

    public static int readUnsignedShort(byte[] data, int index) {
        return readShort(data, index) & 0xFFFF;
    }

    public static int readInt(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8) | ((data[index + 2] & 0xFF) << 16)
                | ((data[index + 3] & 0xFF) << 24);
    }

    public static void writeShort(byte[] data, int index, int value) {
        data[index] = (byte) value;
        data[index + 1] = (byte) (value >> 8);
    }

    public static void writeInt(byte[] data, int index, int value) {
        writeShort(data, index, value);
        writeShort(data, index + 2, value >> 16);
    }

    /**
     * Rounds a byte count up to whole 16-bit words, as WMF records are sized.
     */
    public static int align(int count) {
        return (count + 1) & ~1;
    }

    /**
     * A PointS: x then y, each a signed 16-bit value.
     */
    public static Point readPoint(byte[] data, int index) {
        return new Point(readShort(data, index), readShort(data, index + 2));
    }

    public static void writePoint(byte[] data, int index, Point point) {
        writeShort(data, index, point.x);
        writeShort(data, index + 2, point.y);
    }
}
