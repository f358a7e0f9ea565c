package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * Byte and bit helpers of the drawing file readers. The fixed-size values of a DWG file are
 * little-endian (Open Design Specification for .dwg files, 2: bit codes and data definitions);
 * its bit streams are read from the high bit of each byte down.
 */
public final class EmbeddedList {
    private EmbeddedList() {
    }

    /** The next count bytes of the stream; fewer where the stream ends before. */
    public static byte[] readBytes(Stream stream, int count) {
        byte[] data = new byte[count];
        int read = 0;
        while (read < count) {
            int n = stream.read(data, read, count - read);
            if (n <= 0) {
                byte[] shorter = new byte[read];
                System.arraycopy(data, 0, shorter, 0, read);
                return shorter;
            }
            read += n;
        }
        return data;
    }

    public static short readInt16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    public static int readInt32(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    public static long readInt64(byte[] data, int offset) {
        return (readInt32(data, offset) & 0xFFFFFFFFL) | (long) readInt32(data, offset + 4) << 32;
    }

    /** The bits of the bytes in stream order: bit 8 * i + j is bit 7 - j of data[i]. */
    public static BitArray toBitArray(byte[] data) {
        boolean[] bits = new boolean[data.length * 8];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = (data[i >> 3] & (0x80 >> (i & 7))) != 0;
        }
        return new BitArray(bits);
    }
}
