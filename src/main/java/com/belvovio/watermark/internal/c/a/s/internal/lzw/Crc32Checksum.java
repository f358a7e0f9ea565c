package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Table-driven CRC-32 processed least-significant-bit first. update applies no inversion, so crc
 * starts from 0.
 */
public class Crc32Checksum {
    /// <summary>
/// CRC32 Polynomial
/// </summary>
    private static final long polynomial = 3988292384L;

    private static final long[] CRC_TABLE;

    private long crc;
    private long totalLength;


    static {
        // Each entry is the 8-shift remainder of its index byte.
        CRC_TABLE = new long[256];

        /// <summary>
        /// FOR EACH POSSIBLE BYTE
        /// </summary>
        for(long i = 0; i < 0x100; ++i) {
            /// <summary>
            /// START AT THE CURERNT INDEX
            /// </summary>
            long tableEntry = i;

            /// <summary>
            /// REPEAT FOR NEXT 8 BITS
            /// </summary>
            long currentBitCount = 8;
            while (currentBitCount > 0x00) {
                /// <summary>
                /// LEAST SIGNIFICANT BIT IS SET => XOR WITH POLYNOMIAL
                /// </summary>
                if ((tableEntry & 0x01) == 0x01) {
                    // Shifts right because the polynomial is in bit-reversed form.
                    tableEntry = (tableEntry >> 1) ^ polynomial;
                }

                /// <summary>
                /// SIMPLE SHIFT TO THE RIGHT
                /// </summary>
                else {
                    tableEntry >>= 1;
                }

                /// <summary>
                /// NEXT BIT
                /// </summary>
                --currentBitCount;
            }

            /// <summary>
            /// INITIALIZE THIS ENTRY
            /// </summary>
            CRC_TABLE[(int)i] = tableEntry;
        };
    }

    public void update(byte[] data, int dataOffset, int length) {
        if (data == null) {
            throw new ArgumentException("CompressorException: The data buffer must not be null.");
        }

        for (int i = 0; i < length; ++i) {
            // The low crc byte XOR the data byte picks the entry. The & 0xff stops negative bytes
            // from sign-extending.
            crc = CRC_TABLE[(int)((crc & ((long)0xff)) ^ data[dataOffset + i] & 0xff)] ^ (crc >> 8);
        }

        // Counts every byte passed in.
        totalLength += length;
    }
}
