/*
 * Converts numbers to and from byte arrays, most significant byte first. The write methods store
 * into a caller-supplied buffer at startIndex and make no bounds checks of their own, so a short
 * buffer fails with Java's ArrayIndexOutOfBoundsException. The read methods first reject a null
 * buffer and one without enough bytes after startIndex. Float and double go through BitConverter
 * and reverse its byte order on both write and read, so a value written by writeFloat or
 * writeDouble reads back unchanged with readFloat or readDouble.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * Converts typed values to byte arrays and back.
 */
public class ByteConverter {

    /**
     * Example: 0x01020304 is stored as 01, 02, 03, 04.
     */
    public static void writeInt(int value, byte[] buffer, int startIndex) {
        buffer[startIndex] = (byte) ((value >> 24) & 0xFF);
        buffer[startIndex + 1] = (byte) ((value >> 16) & 0xFF);
        buffer[startIndex + 2] = (byte) ((value >> 8) & 0xFF);
        buffer[startIndex + 3] = (byte) (value & 0xFF);
    }

    /**
     * Only the low 32 bits of the long are kept, stored as four bytes at startIndex in the same
     * order as writeInt; higher bits are dropped.
     */
    public static void writeLong(long value, byte[] buffer, int startIndex) {
        buffer[startIndex] = (byte) ((value & 0xffffffffL) >> 24 & 0xFF);
        buffer[startIndex + 1] = (byte) ((value & 0xffffffffL) >> 16 & 0xFF);
        buffer[startIndex + 2] = (byte) ((value & 0xffffffffL) >> 8 & 0xFF);
        buffer[startIndex + 3] = (byte) (value & 0xffffffffL);
    }

    public static void writeFloat(float value, byte[] buffer, int startIndex) {
        byte[] floatBuffer = com.belvovio.watermark.internal.system.BitConverter.getBytes(value);

        buffer[startIndex] = floatBuffer[3];
        buffer[startIndex + 1] = floatBuffer[2];
        buffer[startIndex + 2] = floatBuffer[1];
        buffer[startIndex + 3] = floatBuffer[0];
    }

    public static void writeDouble(double value, byte[] buffer, int startIndex) {
        byte[] doubleBuffer = com.belvovio.watermark.internal.system.BitConverter.getBytes(value);
        buffer[startIndex + 0] = doubleBuffer[7];
        buffer[startIndex + 1] = doubleBuffer[6];
        buffer[startIndex + 2] = doubleBuffer[5];
        buffer[startIndex + 3] = doubleBuffer[4];

        buffer[startIndex + 4] = doubleBuffer[3];
        buffer[startIndex + 5] = doubleBuffer[2];
        buffer[startIndex + 6] = doubleBuffer[1];
        buffer[startIndex + 7] = doubleBuffer[0];
    }

    public static void writeShort(short value, byte[] buffer, int startIndex) {
        // Only the two bytes of the short are written, high byte first.
        buffer[startIndex] = (byte) ((value >> 8) & 0xFF);
        buffer[startIndex + 1] = (byte) (value & 0xFF);
    }

    public static void writeUShort(int value, byte[] buffer, int startIndex) {
        // The mask keeps the low 16 bits, so 70000 becomes 4464 (0x1170) and is stored as 0x11,
        // 0x70.
        value = value & 0xFFFF;
        buffer[startIndex] = (byte) ((value >> 8) & 0xFF);
        buffer[startIndex + 1] = (byte) (value & 0xFF);
    }

    public static int readInt(byte[] buffer, int startIndex) {
        if (buffer == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("bytes");
        }
        // startIndex + 4 must not pass the end: a 6-byte buffer accepts startIndex 0 to 2.
        if (startIndex < 0 || startIndex + 4 > buffer.length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }

        // Masking each byte with 0xFF stops sign extension; without it, byte 0x80 would widen to
        // 0xFFFFFF80 and overwrite the higher bytes in the OR.
        int unsignedByte1 = (buffer[startIndex]) & 0xFF;
        int unsignedByte2 = (buffer[startIndex + 1]) & 0xFF;
        int unsignedByte3 = (buffer[startIndex + 2]) & 0xFF;
        int unsignedByte4 = buffer[startIndex + 3] & 0xFF;

        return (unsignedByte1 << 24) | (unsignedByte2 << 16) | (unsignedByte3 << 8) | unsignedByte4;
    }

    public static float readFloat(byte[] buffer, int startIndex) {
        if (buffer == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("bytes");
        }

        if (startIndex < 0 || startIndex + 4 > buffer.length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }

        // Bytes are copied in reverse into a fresh array, leaving the caller's buffer unchanged,
        // before BitConverter decodes them.
        byte[] buff = new byte[4];

        buff[0] = buffer[startIndex + 3];
        buff[1] = buffer[startIndex + 2];
        buff[2] = buffer[startIndex + 1];
        buff[3] = buffer[startIndex + 0];
        return com.belvovio.watermark.internal.system.BitConverter.toSingle(buff, 0);
    }

    public static double readDouble(byte[] buffer, int startIndex) {
        if (buffer == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("bytes");
        }

        // A double needs eight bytes from startIndex.
        if (startIndex < 0 || startIndex + 8 > buffer.length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }

        byte[] buff = new byte[8];

        buff[0] = buffer[startIndex + 7];
        buff[1] = buffer[startIndex + 6];
        buff[2] = buffer[startIndex + 5];
        buff[3] = buffer[startIndex + 4];

        buff[4] = buffer[startIndex + 3];
        buff[5] = buffer[startIndex + 2];
        buff[6] = buffer[startIndex + 1];
        buff[7] = buffer[startIndex + 0];
        return com.belvovio.watermark.internal.system.BitConverter.toDouble(buff, 0);
    }

    public static short readShort(byte[] buffer, int startIndex) {
        if (buffer == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("bytes");
        }

        if (startIndex < 0 || startIndex + 2 > buffer.length) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(
                    "index", "The index falls outside the bytes array.");
        }

        int unsignedByte1 = buffer[startIndex] & 0xFF;
        int unsignedByte2 = buffer[startIndex + 1] & 0xFF;

        // The cast keeps the sign: bytes 0xFF, 0xFE give 0xFFFE, read back as -2.
        return (short) ((unsignedByte1 << 8) | unsignedByte2);
    }

}
