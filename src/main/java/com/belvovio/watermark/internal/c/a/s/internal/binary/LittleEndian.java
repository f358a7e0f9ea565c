/*
 * Reads and writes signed and unsigned integers of 2, 4 and 8 bytes in little-endian order, from
 * byte arrays at an offset or from a Stream, and converts between doubles and 16.16 fixed-point
 * values. Each array reader and writer passes a byte count to readLittleEndian or
 * writeLittleEndian, and overloads without an offset use offset 0. Offsets are not range-checked
 * here, so a bad offset surfaces as the array's own exception.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class LittleEndian {
    public static short readInt16(byte[] buf, int offset) {
        return (short) readLittleEndian(buf, offset, 2);
    }

    public static int readUInt16(byte[] buf, int offset) {
        short val = readInt16(buf, offset);
        // A negative short is lifted into 0..65535: bytes FF FF read as -1 and return 65535.
        return val >= 0 ? val : 65536 + val;
    }

    public static short readInt16(byte[] buf) {
        return readInt16(buf, 0);
    }

    public static int readInt32(byte[] buf, int offset) {
        return (int) readLittleEndian(buf, offset, 4);
    }

    public static int readInt32(byte[] buf) {
        return readInt32(buf, 0);
    }

    /**
     * Not cast to int, so bytes FF FF FF FF give 4294967295 rather than -1.
     */
    public static long readUInt32(byte[] buf, int offset) {
        // returns unsigned result
        return readLittleEndian(buf, offset, 4);
    }

    public static long readInt64(byte[] buf, int offset) {
        return readLittleEndian(buf, offset, 8);
    }

    public static long readInt64(byte[] buf) {
        return readInt64(buf, 0);
    }

    public static void writeInt16(byte[] buf, int offset, short value) {
        writeLittleEndian(buf, offset, value, 2);
    }

    public static void writeUInt16(byte[] buf, int offset, int value) {
        // Only the low two bytes of value are written; higher bits are dropped.
        writeLittleEndian(buf, offset, value, 2);
    }

    public static void writeInt16(byte[] buf, short value) {
        writeInt16(buf, 0, value);
    }

    public static void writeInt32(byte[] buf, int offset, int value) {
        writeLittleEndian(buf, offset, value, 4);
    }

    public static void writeInt32(byte[] buf, int value) {
        writeInt32(buf, 0, value);
    }

    public static void writeInt64(byte[] buf, int offset, long value) {
        writeLittleEndian(buf, offset, value, 8);
    }

    public static void writeInt64(byte[] buf, long value) {
        writeInt64(buf, 0, value);
    }

    public static short readInt16(Stream s) {
        return (short) CoreUtils.shortToUnsignedInt(readInt16(readBytes(s, 2)));
    }

    public static int readInt32(Stream s) {
        return readInt32(readBytes(s, 4));
    }

    /**
     * Encodes into a temporary 4-byte buffer, then writes it to the stream in one call.
     */
    static void writeInt32(Stream s, int v) {
        byte[] bytes = new byte[4];
        writeInt32(bytes, 0, v);
        s.write(bytes, 0, bytes.length);
    }

    public static byte[] readBytes(Stream s, int count) {
        byte[] buf = new byte[count];
        // Only one read call is made: -1 returns an all-zero buffer, while any other count short
        // of the request throws BufferUnderrunException, even if a later read could supply the
        // rest.
        int readed = s.read(buf, 0, buf.length);
        if (readed == -1) {
            ArrayUtil.clear(ArrayUtil.wrap(buf), 0, count);
        } else if (readed != count) {
            throw new BufferUnderrunException();
        }
        return buf;
    }

    private static long readLittleEndian(byte[] buf, int offset, int count) {
        long accumulator = 0;
        // Walks from the highest address down, shifting left each time, so buf[offset] ends least
        // significant: bytes 34 12 give 0x12, then 0x1234. Masking with 0xFF keeps each byte
        // unsigned, so a 4-byte read is never negative.
        int counter = offset + count - 1;
        for (int i = counter; i >= offset; i = i - 1) {
            accumulator = (accumulator << 8) | ((byte) (0xFF & buf[i]) & 0xFF);
        }
        return accumulator;
    }

    private static void writeLittleEndian(byte[] buf, int offset, long value, int count) {
        long shifter = value;
        int max = offset + count;
        for (int i = offset; i < max; i++) {
            // Emits the low byte first: 0x1234 with count 2 writes 34 then 12.
            buf[i] = (byte) (shifter & 0xFF);
            shifter >>= 8;
        }
    }

    public static byte[] copyBytes(byte[] data, int start, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, start, copy, 0, length);
        return copy;
    }

    /**
     * The high 16 bits are the signed integer part and the low 16 bits the fraction over 65535.0:
     * 0x00018000 gives about 1.5, and 0xFFFF8000 gives -1 plus about 0.5.
     */
    public static double fixedToDouble(long fixedVal) {
        double floatVal = (fixedVal & 0xFFFF) / 65535.0;
        int fixedPart = (int) (((fixedVal & 0xFFFFFFFFL) >> 16));
        if ((fixedPart & 0xFFFF & 0x8000) != 0) {
            return (fixedPart & 0xFFFF) - 65536 + floatVal;
        }

        return (fixedPart & 0xFFFF) + floatVal;
    }

    public static long doubleToFixed(double val) {
        double floatval = MathUtils.floor(val);
        long result;
        if (val < 0) {
            // Example -0.5: floor is -1, so the high half is 65535 (0xFFFF0000); the fraction term
            // is 1 - 0.5 + (1 - 1) = 0.5, giving 32768 and 0xFFFF8000.
            result = (((long) ((short) floatval + 65536)) << 16) & 0xFFFFFFFFL;
            result |= (long) ((1 - MathUtils.abs(val) + (MathUtils.abs(floatval) - 1)) * 65536) & 0xFFFFFFFFL & 0xFFFF;
        } else {
            // Example 1.5: floor 1 shifted gives 0x10000, and fraction 0.5 times 65536 adds
            // 0x8000, giving 0x18000.
            result = (((long) floatval) << 16) & 0xFFFFFFFFL;
            result |= (long) ((val - floatval) * 65536) & 0xFFFFFFFFL & 0xFFFF;
        }

        return result;
    }

    /**
     * Thrown by readBytes when a read returns fewer bytes than requested.
     */
    static class BufferUnderrunException extends BaseException {
        public BufferUnderrunException() {
            super("buffer underrun");
        }
    }
}
