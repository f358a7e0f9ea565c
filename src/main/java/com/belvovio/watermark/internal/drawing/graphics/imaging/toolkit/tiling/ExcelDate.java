/*
 * Converts numbers to and from big-endian byte sequences. Integer widths are split with shifts and
 * masks and rebuilt the same way, most significant byte first. Floats and doubles pass through
 * BitConverter with their byte order reversed. A writer and the reader for the same type mirror
 * each other. The readers reject a null buffer with ArgumentException and a span that runs past
 * the end with ArgumentOutOfRangeException. The writers do no checks, so a bad index surfaces as
 * ArrayIndexOutOfBoundsException.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.BitConverter;

public final class ExcelDate {

    /**
     * Reverses the byte order returned by BitConverter.getBytes, so the result is the reverse
     * of that helper's layout.
     */
    public static byte[] toBytes(double value) {
        byte[] bits = BitConverter.getBytes(value);
        byte[] res = new byte[8];
        res[0] = bits[7];
        res[1] = bits[6];
        res[2] = bits[5];
        res[3] = bits[4];
        res[4] = bits[3];
        res[5] = bits[2];
        res[6] = bits[1];
        res[7] = bits[0];
        return res;
    }

    /**
     * Most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] toBytes(int value) {
        byte[] res = new byte[4];
        res[0] = (byte)(value >> 24 & 255);
        res[1] = (byte)(value >> 16 & 255);
        res[2] = (byte)(value >> 8 & 255);
        res[3] = (byte)(value >> 0 & 255);
        return res;
    }

    /**
     * Only the low 32 bits go into the 4 bytes and higher bits are dropped, so 0x100000002L gives
     * {0, 0, 0, 2}.
     */
    public static byte[] toBytes(long value) {
        byte[] res = new byte[4];
        res[0] = (byte)((int)(value >> 24 & 255L));
        res[1] = (byte)((int)(value >> 16 & 255L));
        res[2] = (byte)((int)(value >> 8 & 255L));
        res[3] = (byte)((int)(value >> 0 & 255L));
        return res;
    }

    /**
     * The byte casts keep only the low 8 bits, so no mask is needed: 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] toBytes(short value) {
        byte h = (byte)(value >> 8);
        byte l = (byte)value;
        return new byte[]{h, l};
    }

    /**
     * Keeps the low 16 bits, high byte first: 0x12345 gives {0x23, 0x45}.
     */
    public static byte[] toShortBytes(int value) {
        byte[] res = new byte[2];
        res[0] = (byte)(value >> 8 & 255);
        res[1] = (byte)(value >> 0 & 255);
        return res;
    }

    /**
     * Writes index through index+3, so the caller must leave four bytes of room.
     */
    public static void writeInt(int value, byte[] buffer, int index) {
        buffer[index + 0] = (byte)(value >> 24 & 255);
        buffer[index + 1] = (byte)(value >> 16 & 255);
        buffer[index + 2] = (byte)(value >> 8 & 255);
        buffer[index + 3] = (byte)(value >> 0 & 255);
    }

    /**
     * Like toBytes(long), this stores only the low 32 bits.
     */
    public static void writeInt(long value, byte[] buffer, int index) {
        buffer[index + 0] = (byte)((int)(value >> 24 & 255L));
        buffer[index + 1] = (byte)((int)(value >> 16 & 255L));
        buffer[index + 2] = (byte)((int)(value >> 8 & 255L));
        buffer[index + 3] = (byte)((int)(value >> 0 & 255L));
    }

    /**
     * Bytes go in reverse of BitConverter.getBytes order, mirroring readFloat.
     */
    public static void writeFloat(float value, byte[] buffer, int index) {
        byte[] bytes = BitConverter.getBytes(value);
        buffer[index + 0] = bytes[3];
        buffer[index + 1] = bytes[2];
        buffer[index + 2] = bytes[1];
        buffer[index + 3] = bytes[0];
    }

    /**
     * The byte order is the same as toBytes(double) and is undone by readDouble.
     */
    public static void writeDouble(double value, byte[] buffer, int index) {
        byte[] bytes = BitConverter.getBytes(value);
        buffer[index + 0] = bytes[7];
        buffer[index + 1] = bytes[6];
        buffer[index + 2] = bytes[5];
        buffer[index + 3] = bytes[4];
        buffer[index + 4] = bytes[3];
        buffer[index + 5] = bytes[2];
        buffer[index + 6] = bytes[1];
        buffer[index + 7] = bytes[0];
    }

    public static void writeShort(short value, byte[] buffer, int index) {
        buffer[index] = (byte)(value >> 8);
        buffer[index + 1] = (byte)value;
    }

    /**
     * Same layout as writeShort; only the low 16 bits of value are stored.
     */
    public static void writeUnsignedShort(int value, byte[] buffer, int index) {
        buffer[index] = (byte)(value >> 8);
        buffer[index + 1] = (byte)value;
    }

    public static long readLong(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 8 <= buffer.length) {
            // Masking with 255 stops a byte's sign from spreading into the higher bits, so byte -1
            // adds 0xFF and not all ones.
            long result = (long)buffer[index + 0] & 255L;
            result = result << 8 | (long)buffer[index + 1] & 255L;
            result = result << 8 | (long)buffer[index + 2] & 255L;
            result = result << 8 | (long)buffer[index + 3] & 255L;
            result = result << 8 | (long)buffer[index + 4] & 255L;
            result = result << 8 | (long)buffer[index + 5] & 255L;
            result = result << 8 | (long)buffer[index + 6] & 255L;
            result = result << 8 | (long)buffer[index + 7] & 255L;
            return result;
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }

    public static int readInt(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 4 <= buffer.length) {
            // The result is signed: {0xFF, 0xFF, 0xFF, 0xFE} reads as -2.
            int result = buffer[index + 0] & 255;
            result = result << 8 | buffer[index + 1] & 255;
            result = result << 8 | buffer[index + 2] & 255;
            result = result << 8 | buffer[index + 3] & 255;
            return result;
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }

    public static float readFloat(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 4 <= buffer.length) {
            // The bytes are copied in reverse into a scratch array so that BitConverter.toSingle
            // sees them in its own order.
            byte[] val = new byte[4];
            val[0] = buffer[index + 3];
            val[1] = buffer[index + 2];
            val[2] = buffer[index + 1];
            val[3] = buffer[index + 0];
            return BitConverter.toSingle(val, 0);
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }

    public static double readDouble(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 8 <= buffer.length) {
            byte[] val = new byte[8];
            val[0] = buffer[index + 7];
            val[1] = buffer[index + 6];
            val[2] = buffer[index + 5];
            val[3] = buffer[index + 4];
            val[4] = buffer[index + 3];
            val[5] = buffer[index + 2];
            val[6] = buffer[index + 1];
            val[7] = buffer[index + 0];
            return BitConverter.toDouble(val, 0);
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }

    public static long readUnsignedInt(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 4 <= buffer.length) {
            int result = buffer[index + 0] & 255;
            result = result << 8 | buffer[index + 1] & 255;
            result = result << 8 | buffer[index + 2] & 255;
            result = result << 8 | buffer[index + 3] & 255;
            // The 32-bit mask drops the sign that widening would carry, so {0xFF, 0xFF, 0xFF,
            // 0xFE} gives 4294967294 and not -2.
            return (long)result & 4294967295L;
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }

    public static short readShort(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 2 <= buffer.length) {
            short result = (short)(buffer[index + 0] & 255);
            // The cast back to short restores the sign: {0x80, 0x00} reads as -32768.
            result = (short)(result << 8 | (short)(buffer[index + 1] & 255));
            return result;
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }

    public static int readUnsignedShort(byte[] buffer, int index) {
        if(buffer == null) {
            throw new ArgumentException("bytes");
        } else if(index >= 0 && index + 2 <= buffer.length) {
            int result = buffer[index + 0] & 255;
            // The int result is never narrowed, so {0x80, 0x00} reads as 32768.
            result = result << 8 | buffer[index + 1] & 255;
            return result;
        } else {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }
    }
}
