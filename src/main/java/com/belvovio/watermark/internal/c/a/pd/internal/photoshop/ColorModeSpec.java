package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

/**
 * The depth a family of channel codecs reads (Adobe Photoshop File Formats, file header: bits per
 * channel): its bits and how one channel sample is read into 8 bits.
 */
public interface ColorModeSpec {
    int getBitsCount();

    /** The 8-bit value of the sample at the index of the channel's row. */
    int getSample(byte[] row, int index);
}
