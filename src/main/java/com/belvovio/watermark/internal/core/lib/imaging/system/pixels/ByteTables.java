package com.belvovio.watermark.internal.core.lib.imaging.system.pixels;

/**
 * Byte lookup tables. TABLE gives each byte with its bit order reversed (bit 0 becomes bit 7), as
 * reading data stored with the least significant bit first needs (TIFF FillOrder 2).
 */
public final class ByteTables {
    public static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int reversed = 0;
            for (int bit = 0; bit < 8; bit++) {
                if ((i & (1 << bit)) != 0) {
                    reversed |= 0x80 >> bit;
                }
            }
            TABLE[i] = reversed;
        }
    }

    private ByteTables() {
    }
}
