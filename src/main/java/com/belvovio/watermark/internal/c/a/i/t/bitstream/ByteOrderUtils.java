/*
 * Stateless helpers for binary data. They read and write 16-, 24- and 32-bit integers in big- or
 * little-endian order at an offset in a byte array. They also pack booleans or BitArray ranges
 * into a byte or an int, saturate ints to a byte or a bit width, and reverse or replicate bytes.
 * BitReader decodes its reads through the read methods, and BlockHeader packs its flags with
 * packBitsToByte.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class ByteOrderUtils {
    /**
     * Shifting left by 9 multiplies by 512; inputs above 4194303 overflow int.
     */
    public static int scaleBy512(int value) {
        return value << 9;
    }

    /**
     * Returns 1 when bit position is set and 0 otherwise; position 0 is the least significant bit.
     */
    public static byte getBit(int value, int position) {
        return (byte) (((value & (1 << position)) != 0) ? 1 : 0);
    }

    static byte[] packBitsToByte(boolean[] bits) {
        BitArray bitArray = new BitArray(bits);
        byte[] result = new byte[1];
        bitArray.copyTo(SystemArray.wrap(result), 0);
        return result;
    }

    public static int packBitsToInt(boolean[] bits) {
        BitArray bitArray = new BitArray(bits);
        int[] result = new int[1];
        bitArray.copyTo(SystemArray.wrap(result), 0);
        return result[0];
    }

    /**
     * Returns 0 instead of throwing when offset + length runs past the end of the array. The
     * copied bits are then packed with packBitsToInt.
     */
    public static int extractBits(BitArray bitArray, int offset, int length, boolean reverseOrder) {
        int end = offset + length;

        if (end > bitArray.size()) {
            return 0;
        }

        boolean[] bits = new boolean[length];
        for (int i = offset; i < end; i++) {
            bits[i - offset] = bitArray.get(i);
        }

        return packBitsToInt(bits);
    }

    public static int extractBits(BitArray bitArray, int offset, int length) {
        return extractBits(bitArray, offset, length, false);
    }

    /**
     * Saturates to 0..255. A value with any bit set above the low byte yields 0 when negative and
     * 0xFF when positive, because (-value) >> 31 is either 0 or -1. Example: 300 gives 0xFF, -4
     * gives 0 and 77 stays 77.
     */
    public static byte clampToByte(int value) {
        if ((value & 0xFFFFFF00) != 0) {
            return (byte) ((-value) >> 31);
        } else {
            return (byte) value;
        }
    }

    /**
     * Saturates to the range 0 to 2^bitCount - 1 with the same sign trick. With bitCount 8: 300
     * gives 255, -5 gives 0 and 200 stays 200. The mask keeps the long result non-negative.
     */
    public static long truncateToBits(int value, int bitCount) {
        if ((value & ~((1 << bitCount) - 1)) != 0) {
            return 0xFFFFFFFFL & (((-value) >> 31) & ((1 << bitCount) - 1));
        } else {
            return 0xFFFFFFFFL & value;
        }
    }

    /**
     * Writes the most significant byte first: 0x12345678 becomes 12 34 56 78 starting at offset.
     */
    public static void writeInt32BE(byte[] buffer, int value, int offset) {
        buffer[offset] = (byte) (value >>> 24 & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 16L) & 0xFF);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public static void writeInt32BE(byte[] buffer, int value) {
        writeInt32BE(buffer, value, 0);
    }

    public static void copyFourBytes(byte[] destination, byte[] source, int destStart, int srcStart) {
        for (int i = 0; i < 4; i++) {
            destination[i + destStart] = source[i + srcStart];
        }
    }

    public static void copyFourBytes(byte[] destination, byte[] source) {
        copyFourBytes(destination, source, 0, 0);
    }

    /** Writes the value over the first four bytes, least significant first. */
    public static void writeInt32(byte[] buffer, int value) {
        writeInt32LE(buffer, value, 0);
    }

    /**
     * Writes the least significant byte first: 0x12345678 becomes 78 56 34 12 starting at offset.
     * The byte cast drops any sign bits carried in by the shift.
     */
    public static void writeInt32LE(byte[] buffer, int value, int offset) {
        buffer[offset + 3] = (byte) ((value & 0xFF000000) >> 24);
        buffer[offset + 2] = (byte) ((value & 0x00FF0000) >> 16);
        buffer[offset + 1] = (byte) ((value & 0x0000FF00) >> 8);
        buffer[offset] = (byte) (value & 0x000000FF);
    }

    public static void writeInt32LE(byte[] buffer, int value) {
        writeInt32LE(buffer, value, 0);
    }

    public static byte[] toBytesBE(int value) {
        byte[] result = new byte[4];
        writeInt32BE(result, value);
        return result;
    }

    public static byte[] toBytesLE(int value) {
        byte[] result = new byte[4];
        writeInt32LE(result, value);
        return result;
    }

    /**
     * The arguments are not masked, so each one must lie in 0..255 or its bits spill into the
     * neighbouring bytes. Example: (1, 2, 3, 4) gives 0x01020304.
     */
    public static int composeInt32BE(int byte3, int byte2, int byte1, int byte0) {
        return byte3 << 24 | byte2 << 16 | byte1 << 8 | byte0;
    }

    /**
     * Each byte is masked with 0xFF before shifting so that negative Java bytes don't sign-extend.
     * Example: the bytes FF 01 give 65281.
     */
    public static int readUInt16BE(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) << 8 | (buffer[offset + 1] & 0xFF);
    }

    public static int readUInt16BE(byte[] buffer) {
        return readUInt16BE(buffer, 0);
    }

    public static int readUInt24BE(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) << 16 | (buffer[offset + 1] & 0xFF) << 8 | (buffer[offset + 2] & 0xFF);
    }

    public static int readUInt24BE(byte[] buffer) {
        return readUInt24BE(buffer, 0);
    }

    /**
     * If the top bit is set the result is negative, because it comes back as a signed int.
     */
    public static int readInt32BE(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16) |
                ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
    }

    public static int readInt32BE(byte[] buffer) {
        return readInt32BE(buffer, 0);
    }

    /**
     * Swaps the byte order, turning 0x12345678 into 0x78563412. The top byte is masked as a long
     * so the right shift can't carry the sign bit down.
     */
    public static int reverseBytes(int value) {
        return (int) (((value & 0x000000FF) << 24) | ((value & 0x0000FF00) << 8) | ((value & 0x00FF0000) >> 8) |
                ((value & 0xFF000000L) >> 24));
    }

    public static int readUInt16LE(byte[] buffer, int offset) {
        return (buffer[offset + 1] & 0xFF) << 8 | (buffer[offset] & 0xFF);
    }

    public static int readUInt16LE(byte[] buffer) {
        return readUInt16LE(buffer, 0);
    }

    public static int readUInt24LE(byte[] buffer, int offset) {
        return (buffer[offset + 2] & 0xFF) << 16 | (buffer[offset + 1] & 0xFF) << 8 | (buffer[offset] & 0xFF);
    }

    public static int readUInt24LE(byte[] buffer) {
        return readUInt24LE(buffer, 0);
    }

    public static int readInt32LE(byte[] buffer, int offset) {
        return ((buffer[offset + 3] & 0xFF) << 24) | ((buffer[offset + 2] & 0xFF) << 16) |
                ((buffer[offset + 1] & 0xFF) << 8) | (buffer[offset] & 0xFF);
    }

    public static int readInt32LE(byte[] buffer) {
        return readInt32LE(buffer, 0);
    }

    /**
     * Multiplying by 0x01010101 copies a value in 0..255 into all four bytes: 0xAB gives
     * 0xABABABAB.
     */
    public static int replicateByte(int value) {
        return (int) (value * 0x01010101L);
    }

    /**
     * Indexes the table by the unsigned byte value, or by 255 minus that value when reverse is
     * set.
     */
    public static int reverseByteBits(boolean reverse, byte value) {
        return reverse
                ? (int) com.belvovio.watermark.internal.core.lib.imaging.system.pixels.ByteTables.TABLE[255 - (value & 0xFF)]
                : (int) com.belvovio.watermark.internal.core.lib.imaging.system.pixels.ByteTables.TABLE[value & 0xFF];
    }
}
