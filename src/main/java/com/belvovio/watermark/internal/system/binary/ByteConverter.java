package com.belvovio.watermark.internal.system.binary;

/**
 * Reads and writes primitive values as bytes, for BitConverter. Positions are given in bits, as
 * BitConverter passes them (the byte index times 8); the values start on a byte. littleEndian
 * picks the byte order (BitConverter always passes true).
 */
public final class ByteConverter {
    /** The base of the digits format writes. */
    public enum Radix {
        HEXADECIMAL
    }

    /** What format writes between two bytes. */
    public enum Separator {
        HYPHEN
    }

    /** The case of the letter digits format writes. */
    public enum LetterCase {
        UPPER
    }

    private ByteConverter() {
    }

    private static long read(byte[] data, int bitOffset, int size, boolean littleEndian) {
        int index = bitOffset >> 3;
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = data[index + (littleEndian ? size - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static short readInt16(byte[] data, int bitOffset, boolean littleEndian) {
        return (short) read(data, bitOffset, 2, littleEndian);
    }

    public static int readInt32(byte[] data, int bitOffset, boolean littleEndian) {
        return (int) read(data, bitOffset, 4, littleEndian);
    }

    public static long readInt64(byte[] data, int bitOffset, boolean littleEndian) {
        return read(data, bitOffset, 8, littleEndian);
    }

    public static float readSingle(byte[] data, int bitOffset, boolean littleEndian) {
        return Float.intBitsToFloat(readInt32(data, bitOffset, littleEndian));
    }

    public static double readDouble(byte[] data, int bitOffset, boolean littleEndian) {
        return Double.longBitsToDouble(readInt64(data, bitOffset, littleEndian));
    }

    private static byte[] bytes(long value, int size, boolean littleEndian) {
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            byte b = (byte) (value >>> (8 * i));
            result[littleEndian ? i : size - 1 - i] = b;
        }
        return result;
    }

    public static byte[] getBytes(short value, boolean littleEndian) {
        return bytes(value, 2, littleEndian);
    }

    public static byte[] getBytes(int value, boolean littleEndian) {
        return bytes(value, 4, littleEndian);
    }

    public static byte[] getBytes(long value, boolean littleEndian) {
        return bytes(value, 8, littleEndian);
    }

    public static byte[] getBytes(float value, boolean littleEndian) {
        return bytes(Float.floatToIntBits(value), 4, littleEndian);
    }

    public static byte[] getBytes(double value, boolean littleEndian) {
        return bytes(Double.doubleToLongBits(value), 8, littleEndian);
    }

    /**
     * The bytes as two-digit hexadecimal numbers in upper case, joined with '-' ("01-AB-FF"), the
     * only form BitConverter asks for; the boolean it passes (false) is not otherwise used.
     */
    public static String format(byte[] data, Radix radix, Separator separator, boolean flag, LetterCase letterCase) {
        StringBuilder text = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                text.append('-');
            }
            text.append(String.format("%02X", data[i] & 0xFF));
        }
        return text.toString();
    }
}
