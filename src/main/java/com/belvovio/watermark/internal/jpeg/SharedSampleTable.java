package com.belvovio.watermark.internal.jpeg;

/**
 * The range-limiting table of the decoders: indexed from an offset by a reconstructed sample, it
 * gives the sample clamped to 0..255 (ITU T.81 A.3.1: the decoded samples are limited to the range
 * of the precision).
 */
public class SharedSampleTable {
    private byte[] samples;
    private int offset;

    public byte[] getRangeTable() {
        return this.samples;
    }

    public void setSamples(byte[] value) {
        this.samples = value;
    }

    /**
     * The index of sample value 0.
     */
    public int getRangeOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }
}
