/*
 * Converts between Java primitives and big-endian byte sequences. The readers build every value
 * from toInt16 and toInt32, and the writers build every value from writeShort and writeInt. The
 * float and double forms pass through their IEEE bit patterns, and the 64-bit forms split into a
 * high and a low 32-bit word. The many same-behaving aliases differ only in name. Array bounds are
 * never checked, so an offset too near the end throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * Reads and writes values in big-endian byte order (most significant byte first), as the PSD,
 * PNG and Motorola-order TIFF data use.
 */
public final class BigEndianConverter {
    private BigEndianConverter() {
    }

    public static byte[] getBytes(short value) {
        // The byte cast keeps only the low 8 bits of each shift, so 0x1234 becomes {0x12, 0x34}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] getBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] getBytes(long value) {
        byte[] result = new byte[8];
        // Fills all eight bytes through writeLong, high word first.
        writeLong(value, result, 0);
        return result;
    }

    public static byte[] getBytes(float value) {
        // Encodes the raw IEEE bits, so 1.0f becomes {0x3F, 0x80, 0x00, 0x00}.
        return getBytes(Float.floatToIntBits(value));
    }

    public static byte[] getBytes(double value) {
        return getBytes(Double.doubleToLongBits(value));
    }

    public static byte[] toBytes(short value) {
        return getBytes(value);
    }

    public static byte[] toBytes(int value) {
        return getBytes(value);
    }

    public static byte[] toBytes(long value) {
        return getBytes(value);
    }

    public static byte[] toBytes(float value) {
        return getBytes(value);
    }

    public static byte[] toBytes(double value) {
        return getBytes(value);
    }

    public static byte[] toShortBytes(int value) {
        // Keeps only the low 16 bits, so 0x12345 becomes {0x23, 0x45}.
        return getBytes((short) value);
    }

    /**
     * One byte per character, the low 8 bits of each.
     */
    public static byte[] toAsciiBytes(String value) {
        byte[] result = new byte[value.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) value.charAt(i);
        }
        return result;
    }

    public static short toInt16(byte[] data, int offset) {
        // Masking with 0xFF stops sign extension of the byte. The final short cast restores the
        // sign, so bytes FF FE read as -2.
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    /** The signed 16-bit value at the offset, as toInt16. */
    public static short readInt16(byte[] data, int offset) {
        return toInt16(data, offset);
    }

    public static int toUInt16(byte[] data, int offset) {
        // The same 16 bits without sign, so FF FE reads as 65534.
        return toInt16(data, offset) & 0xFFFF;
    }

    public static int toInt32(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public static long toUInt32(byte[] data, int offset) {
        // Masking with a long constant widens the value without its sign, so FF FF FF FF reads as
        // 4294967295 rather than -1.
        return toInt32(data, offset) & 0xFFFFFFFFL;
    }

    public static long toInt64(byte[] data, int offset) {
        // The low word must be read unsigned. A signed 0x80000000 would sign-extend and set all 32
        // high bits.
        return ((long) toInt32(data, offset) << 32) | toUInt32(data, offset + 4);
    }

    public static double toDouble(byte[] data, int offset) {
        return Double.longBitsToDouble(toInt64(data, offset));
    }

    public static short readShort(byte[] data, int offset) {
        return toInt16(data, offset);
    }

    public static int readInt(byte[] data, int offset) {
        return toInt32(data, offset);
    }

    public static int readInt32(byte[] data, int offset) {
        return toInt32(data, offset);
    }

    public static long readUInt32(byte[] data, int offset) {
        return toUInt32(data, offset);
    }

    public static long readLong(byte[] data, int offset) {
        return toInt64(data, offset);
    }

    /**
     * The 64 bits as read; a value past Long.MAX_VALUE comes back negative.
     */
    public static long readUInt64(byte[] data, int offset) {
        return toInt64(data, offset);
    }

    public static float readFloat(byte[] data, int offset) {
        return Float.intBitsToFloat(toInt32(data, offset));
    }

    public static double readDouble(byte[] data, int offset) {
        return toDouble(data, offset);
    }

    public static void writeShort(short value, byte[] buffer, int offset) {
        // The most significant byte goes to the lower offset; the cast drops any bits above 8.
        buffer[offset] = (byte) (value >> 8);
        buffer[offset + 1] = (byte) value;
    }

    public static void writeUShort(int value, byte[] buffer, int offset) {
        // Values above 65535 keep only their low 16 bits, so 65536 is written as 00 00.
        writeShort((short) value, buffer, offset);
    }

    public static void writeInt(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public static void writeUInt(long value, byte[] buffer, int offset) {
        // Only the low 32 bits are written, so 0xFFFFFFFFL becomes FF FF FF FF.
        writeInt((int) value, buffer, offset);
    }

    public static void writeUInt32(long value, byte[] buffer, int offset) {
        writeInt((int) value, buffer, offset);
    }

    public static void writeLong(long value, byte[] buffer, int offset) {
        // The arithmetic shift moves the high word into place first; the int cast then takes the
        // low word for offset + 4.
        writeInt((int) (value >> 32), buffer, offset);
        writeInt((int) value, buffer, offset + 4);
    }

    public static void writeFloat(float value, byte[] buffer, int offset) {
        writeInt(Float.floatToIntBits(value), buffer, offset);
    }

    public static void writeDouble(double value, byte[] buffer, int offset) {
        writeLong(Double.doubleToLongBits(value), buffer, offset);
    }
}
