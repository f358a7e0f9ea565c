package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Channels of 16 bits a sample, big-endian; a sample read into 8 bits is its high byte. */
public class SixteenBitColorModeSpec implements ColorModeSpec {
    public int getBitsCount() {
        return 16;
    }

    public int getSample(byte[] row, int index) {
        return row[index * 2] & 0xFF;
    }
}
