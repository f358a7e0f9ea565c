package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.system.binary.ByteConverter;

/**
 * Provides conversion between bytes and primitive values.
 */
public class BitConverter {

    /**
     * The mask maps the sign-extended short to 0..65535, so bytes that read as -1 return 65535.
     */
    public static int toUInt16(byte[] value, int startIndex) {
        // startIndex << 3 multiplies the byte index by 8 (index 3 gives 24). A startIndex of
        // 268435456 or more overflows int here, and the other readers share this.
        return ByteConverter.readInt16(value, startIndex << 3, true) & 0xFFFF;
    }

    /**
     * The long mask widens to 0..4294967295; the sign-extended -1 becomes 4294967295.
     */
    public static long toUInt32(byte[] value, int startIndex) {
        return ByteConverter.readInt32(value, startIndex << 3, true) & 0xFFFFFFFFL;
    }

    /**
     * Java has no unsigned long, so values above Long.MAX_VALUE come back negative.
     */
    public static long toUInt64(byte[] value, int startIndex) {
        return ByteConverter.readInt64(value, startIndex << 3, true);
    }

    /**
     * Returns a 16-bit signed integer converted from two bytes at a specified position in a byte array.
     *
     * @param value      An array.
     * @param startIndex The starting position within value.
     * @return A 16-bit signed integer formed by two bytes beginning at startIndex.
     */
    public static int toInt16(byte[] value, int startIndex) {
        return ByteConverter.readInt16(value, startIndex << 3, true);
    }

    /**
     * Returns a 32-bit signed integer converted from four bytes at a specified position in a byte array.
     *
     * @param value      An array.
     * @param startIndex The starting position within value.
     * @return A 32-bit signed integer formed by four bytes beginning at startIndex.
     */
    public static int toInt32(byte[] value, int startIndex) {
        return ByteConverter.readInt32(value, startIndex << 3, true);
    }

    /**
     * Returns a 64-bit signed integer converted from eight bytes at a specified position in a byte array.
     *
     * @param value      An array.
     * @param startIndex The starting position within value.
     * @return A 64-bit signed integer formed by eight bytes beginning at startIndex.
     */
    public static long toInt64(byte[] value, int startIndex) {
        return ByteConverter.readInt64(value, startIndex << 3, true);
    }

    /**
     * Returns a single-precision floating point number converted from four bytes at a specified position in a byte array.
     *
     * @param value      An array.
     * @param startIndex The starting position within value.
     * @return A single-precision floating point number formed by four bytes beginning at startIndex.
     */
    public static float toSingle(byte[] value, int startIndex) {
        return ByteConverter.readSingle(value, startIndex << 3, true);
    }

    /**
     * Returns a double-precision floating point number converted from eight bytes at a specified position in a byte array.
     *
     * @param value      An array.
     * @param startIndex The starting position within value.
     * @return A double-precision floating point number formed by eight bytes beginning at startIndex.
     */
    public static double toDouble(byte[] value, int startIndex) {
        return ByteConverter.readDouble(value, startIndex << 3, true);
    }

    /**
     * Unboxing a null Boolean throws NullPointerException.
     */
    public static byte[] getBytesBoolean(Boolean value) {
        return new byte[]{(byte) (value ? 1 : 0)};
    }

    public static byte[] getBytesDouble(double value) {
        return ByteConverter.getBytes(value, true);
    }

    public static byte[] getBytesSingle(float value) {
        return ByteConverter.getBytes(value, true);
    }

    public static byte[] getBytesInt16(short value) {
        return ByteConverter.getBytes(value, true);
    }

    /**
     * Only the low 16 bits are kept, so 65536 encodes the same as 0.
     */
    public static byte[] getBytesUInt16(int value) {
        return ByteConverter.getBytes((short) (value & 0xFFFF), true);
    }

    public static byte[] getBytesInt32(int value) {
        return ByteConverter.getBytes(value, true);
    }

    /**
     * Only the low 32 bits are kept, so 4294967296 encodes the same as 0.
     */
    public static byte[] getBytesUInt32(long value) {
        return ByteConverter.getBytes((int) (value & 0xFFFFFFFFL), true);
    }

    public static byte[] getBytesInt64(long value) {
        return ByteConverter.getBytes(value, true);
    }

    /**
     * Same bit pattern as getBytesInt64; the unsigned reading is up to the caller.
     */
    public static byte[] getBytesUInt64(long value) {
        return ByteConverter.getBytes(value, true);
    }

    public static String toString(byte[] value) {
        return toString(value, 0);
    }

    public static String toString(byte[] value, int startIndex) {
        // Length is everything after startIndex. A startIndex beyond value.length gives a negative
        // length and NegativeArraySizeException.
        return toString(value, startIndex, value.length - startIndex);
    }

    /**
     * The slice is copied first, so arraycopy throws IndexOutOfBoundsException when startIndex +
     * length runs past the array.
     */
    public static String toString(byte[] value, int startIndex, int length) {
        byte[] nb = new byte[length];
        System.arraycopy(value, startIndex, nb, 0, length);
        return ByteConverter.format(nb, ByteConverter.Radix.HEXADECIMAL,
                ByteConverter.Separator.HYPHEN, false,
                ByteConverter.LetterCase.UPPER);
    }
    /** The little-endian bytes of the value (.NET BitConverter.GetBytes). */
    public static byte[] getBytes(boolean value) {
        return getBytesBoolean(value);
    }

    public static byte[] getBytes(char value) {
        return ByteConverter.getBytes((short) value, true);
    }

    public static byte[] getBytes(short value) {
        return ByteConverter.getBytes(value, true);
    }

    public static byte[] getBytes(int value) {
        return ByteConverter.getBytes(value, true);
    }

    public static byte[] getBytes(long value) {
        return ByteConverter.getBytes(value, true);
    }

    public static byte[] getBytes(float value) {
        return ByteConverter.getBytes(value, true);
    }

    public static byte[] getBytes(double value) {
        return ByteConverter.getBytes(value, true);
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

    /** The two little-endian bytes of the low 16 bits of the value. */
    public static byte[] shortToBytes(int value) {
        return getBytes((short) value);
    }

    /** The little-endian 16-bit value at index (as toInt16). */
    public static short readShort(byte[] value, int startIndex) {
        return (short) toInt16(value, startIndex);
    }

    public static int readUnsignedShort(byte[] value, int startIndex) {
        return toUInt16(value, startIndex);
    }

    public static int readUInt16(byte[] value, int startIndex) {
        return toUInt16(value, startIndex);
    }

    public static int readInt(byte[] value, int startIndex) {
        return toInt32(value, startIndex);
    }

    public static int readInt32(byte[] value, int startIndex) {
        return toInt32(value, startIndex);
    }

    public static long readLong(byte[] value, int startIndex) {
        return toInt64(value, startIndex);
    }

    public static double readDouble(byte[] value, int startIndex) {
        return toDouble(value, startIndex);
    }
}
