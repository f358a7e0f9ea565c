package com.belvovio.watermark.internal.c.a.s.internal.metrics;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The object GUID of an EMF+ serializable object (MS-EMFPLUS 2.3.5.2): its first three parts and
 * its last eight bytes, read as one little-endian 64-bit value, so that byte 0 is the lowest.
 */
public class TextMetrics extends Guid {
    public TextMetrics(int data1, short data2, short data3, double data4) {
        super(data1, data2, data3, toBytes(data4));
    }

    private static byte[] toBytes(double value) {
        long bits = Double.doubleToRawLongBits(value);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (bits >>> (8 * i));
        }
        return bytes;
    }
}
