package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Reads and writes numbers as an RkNumber (MS-XLS 2.5.217): bit 0 divides the number by 100, bit 1
 * tells a 30-bit signed integer from the high 30 bits of an IEEE double.
 */
final class FloatReader {
    private FloatReader() {
    }

    static Object read(byte[] data, int offset) {
        return Double.valueOf(readDouble(data, offset));
    }

    static double readDouble(byte[] data, int offset) {
        int rk = BitConverter.readInt(data, offset);
        double value;
        if ((rk & 0x02) != 0) {
            value = rk >> 2;
        } else {
            value = Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        }
        return (rk & 0x01) != 0 ? value / 100 : value;
    }

    /**
     * Writes the number as an RkNumber where one holds it exactly, else as an 8-byte IEEE double;
     * returns the count of bytes written, 4 or 8.
     */
    static int writeNumber(double value, byte[] buffer, int offset) {
        int rk = toRk(value);
        if (rk != 0 || value == 0) {
            System.arraycopy(BitConverter.getBytes(rk), 0, buffer, offset, 4);
            return 4;
        }
        System.arraycopy(BitConverter.getBytes(value), 0, buffer, offset, 8);
        return 8;
    }

    private static int toRk(double value) {
        long bits = Double.doubleToLongBits(value);
        if ((bits & 0xFFFFFFFFL) == 0) {
            return (int) (bits >>> 32) & 0xFFFFFFFC;
        }
        if (value == Math.rint(value) && value >= -(1 << 29) && value < (1 << 29)) {
            return ((int) value << 2) | 0x02;
        }
        double hundred = value * 100;
        if (hundred == Math.rint(hundred) && hundred >= -(1 << 29) && hundred < (1 << 29)) {
            return ((int) hundred << 2) | 0x03;
        }
        return 0;
    }
}
