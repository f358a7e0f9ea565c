package com.belvovio.watermark.internal.util;

/**
 * Little-endian reads and writes of integers in a byte array at an index, as the record classes
 * lay them out.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static int readInt(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8) | ((data[index + 2] & 0xFF) << 16)
                | ((data[index + 3] & 0xFF) << 24);
    }

    public static int readInt32(byte[] data, int index) {
        return readInt(data, index);
    }

    /** The unsigned 32-bit value, in a long. */
    public static long readUInt32(byte[] data, int index) {
        return readInt(data, index) & 0xFFFFFFFFL;
    }

    public static long readUnsignedInt(byte[] data, int index) {
        return readUInt32(data, index);
    }

    public static short readShort(byte[] data, int index) {
        return (short) ((data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8));
    }

    public static short readInt16(byte[] data, int index) {
        return readShort(data, index);
    }

    /** The unsigned 16-bit value, in an int. */
    public static int readUInt16(byte[] data, int index) {
        return readShort(data, index) & 0xFFFF;
    }

    public static int readUnsignedShort(byte[] data, int index) {
        return readUInt16(data, index);
    }

    public static void writeInt(byte[] data, int index, int value) {
        data[index] = (byte) value;
        data[index + 1] = (byte) (value >> 8);
        data[index + 2] = (byte) (value >> 16);
        data[index + 3] = (byte) (value >> 24);
    }

    public static void writeInt32(byte[] data, int index, int value) {
        writeInt(data, index, value);
    }

    public static void writeShort(byte[] data, int index, int value) {
        data[index] = (byte) value;
        data[index + 1] = (byte) (value >> 8);
    }

    public static void writeInt16(byte[] data, int index, int value) {
        writeShort(data, index, value);
    }

    /** The length rounded up to a multiple of 2. */
    public static int alignTo2(int length) {
        return (length + 1) & ~1;
    }
}
