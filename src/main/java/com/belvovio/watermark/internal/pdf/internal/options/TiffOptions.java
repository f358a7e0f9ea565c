package com.belvovio.watermark.internal.pdf.internal.options;

/**
 * The options of a TIFF file (TIFF 6.0): the format asked for, the Compression (259: 1 none,
 * 2 CCITT RLE, 3 CCITT T.4, 4 CCITT T.6, 5 LZW, 7 JPEG, 8 Deflate, 32773 PackBits), the
 * BitsPerSample (258), the RowsPerStrip (278), the PhotometricInterpretation (262: 0 WhiteIsZero,
 * 1 BlackIsZero, 2 RGB); read from a file, the StripOffsets (273) and StripByteCounts (279) of its
 * strips.
 */
public class TiffOptions extends com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions {
    private final int expectedFormat;
    private int compression = 1;
    private int[] bitsPerSample;
    private long rowsPerStrip = -1;
    private long photometric = -1;
    private long[] stripOffsets = new long[0];
    private long[] stripByteCounts = new long[0];

    public TiffOptions(int expectedFormat) {
        this.expectedFormat = expectedFormat;
    }

    public int getExpectedFormat() {
        return expectedFormat;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public int[] getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int[] value) {
        bitsPerSample = value;
    }

    /** The rows of a strip, or -1 for the writer's choice. */
    public long getRowsPerStrip() {
        return rowsPerStrip;
    }

    public void setRowsPerStrip(long value) {
        rowsPerStrip = value;
    }

    /** The photometric interpretation, or -1 for the one the pixels have. */
    public long getPhotometric() {
        return photometric;
    }

    public void setPhotometric(long value) {
        photometric = value;
    }

    public long[] getStripOffsets() {
        return stripOffsets;
    }

    public void setStripOffsets(long[] value) {
        stripOffsets = value;
    }

    public long[] getStripByteCounts() {
        return stripByteCounts;
    }

    public void setStripByteCounts(long[] value) {
        stripByteCounts = value;
    }
}
