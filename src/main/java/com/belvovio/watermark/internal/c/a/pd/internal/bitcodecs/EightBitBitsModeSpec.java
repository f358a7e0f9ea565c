/*
 * Gives a codec's key depth 8 and stores one byte a sample at the sample's index.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;

/** Channels of 8 bits a sample. */
public class EightBitBitsModeSpec implements BitsColorModeSpec {
    public int getBitsCount() {
        return 8;
    }

    public void putSample(byte[] plane, int index, int value) {
        // The cast keeps only the low 8 bits.
        plane[index] = (byte) value;
    }
}
