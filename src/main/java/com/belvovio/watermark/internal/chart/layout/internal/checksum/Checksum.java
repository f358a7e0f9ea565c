package com.belvovio.watermark.internal.chart.layout.internal.checksum;

import java.util.zip.CRC32;

/**
 * The checksum pictures are told apart by: the CRC-32 of their bytes (as the JDK computes it).
 */
public final class Checksum {
    private Checksum() {
    }

    public static long compute(byte[] data) {
        CRC32 crc = new CRC32();
        if (data != null) {
            crc.update(data, 0, data.length);
        }
        return crc.getValue();
    }
}
