package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Channels of 16 bits a sample, big-endian: an 8-bit value v is put as v x 257. */
public class SixteenBitBitsModeSpec implements BitsColorModeSpec {
    public int getBitsCount() {
        return 16;
    }

    public void putSample(byte[] plane, int index, int value) {
        plane[index * 2] = (byte) value;
        plane[index * 2 + 1] = (byte) value;
    }
}
