/*
 * Reads each sample as one unsigned byte at the pixel's index, giving values 0 to 255.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ColorModeSpec;

/** Channels of 8 bits a sample. */
public class EightBitColorModeSpec implements ColorModeSpec {
    public int getBitsCount() {
        return 8;
    }

    public int getSample(byte[] row, int index) {
        return row[index] & 0xFF;
    }
}
