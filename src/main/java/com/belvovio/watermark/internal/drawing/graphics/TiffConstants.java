package com.belvovio.watermark.internal.drawing.graphics;

/**
 * SampleFormat values of TIFF 6.0 (tag 339) that the tag builders set.
 */
public final class TiffConstants {
    private TiffConstants() {
    }

    /** Unsigned integer data (SampleFormat 1), the format of 8-bit samples. */
    public static int eightBitSampleType() {
        return 1;
    }

    /** Undefined data format (SampleFormat 4). */
    public static int otherSampleType() {
        return 4;
    }
}
