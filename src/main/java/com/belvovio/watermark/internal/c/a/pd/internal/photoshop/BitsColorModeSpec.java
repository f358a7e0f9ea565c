package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

/**
 * The depth a family of channel writers writes (Adobe Photoshop File Formats, file header: bits
 * per channel): its bits and how an 8-bit value is put as a sample of a channel's plane.
 */
public interface BitsColorModeSpec {
    int getBitsCount();

    /** Puts the 8-bit value as the sample at the index of the plane. */
    void putSample(byte[] plane, int index, int value);
}
