/*
 * Computes a running CRC-32 over byte ranges, using a 256-entry table built once from the
 * reflected polynomial 0xEDB88320. The register starts at all ones, and update folds in each byte
 * through the table and adds to the byte count. getValue returns the inverted register as an int.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import com.belvovio.watermark.internal.util.TypeConverter;

public class Crc32 {

    private static long[] crcTable = new long[256];
    private long crc = 0xffffffffL;
    private long totalBytes;

    static {
        long poly = 0xedb88320L;
        for (long i = 0; TypeConverter.castToUInt32(i, 10) < 256; i++) {
            long temp = i;
            for (long j = 8; TypeConverter.castToUInt32(j, 10) > 0; j--) {
                // Each table entry takes eight shift steps: when the low bit is set, the shifted
                // value is XORed with the polynomial, otherwise it is only shifted.
                if (TypeConverter.castToUInt32(Long.valueOf(TypeConverter.castToUInt32(Long.valueOf(temp), 10) & 1), 10) == 1) {
                    temp = TypeConverter.castToUInt32(TypeConverter.castToUInt32(TypeConverter.castToUInt32(temp, 10) >> 1, 10) ^ TypeConverter.castToUInt32(poly, 10), 10);
                } else {
                    temp = TypeConverter.castToUInt32(TypeConverter.castToUInt32(temp, 10) >> 1, 10);
                }
            }
            crcTable[(int) i] = temp;
        }
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getValue() {
        return TypeConverter.castToInt32(~TypeConverter.castToUInt32(crc, 10), 10);
    }

    public void update(byte[] buf, int offset, int length) {
        if (buf == null) {
            throw new ZlibException("The data buffer must not be null.");
        }

        for (int i = 0; i < length; i++) {
            // The register's low byte XOR the input byte picks a table entry, which is XORed into
            // the register shifted right by 8.
            crc = TypeConverter.castToUInt32(TypeConverter.castToUInt32(TypeConverter.castToUInt32(crc, 10) >> 8, 10)
                    ^ TypeConverter.castToUInt32(crcTable[(int) (TypeConverter.castToUInt32(buf[offset + i], 6)
                    ^ TypeConverter.castToUInt32(TypeConverter.castToUInt32(crc, 10) & 0xffL, 10))], 10), 10);
        }
        totalBytes += length;
    }

}
