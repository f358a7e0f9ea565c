package com.belvovio.watermark.internal.video.vp8;

/**
 * The dequantization factors of one segment (RFC 6386, section 14.1): for each of the luma, the
 * second-order luma (Y2) and the chroma blocks, the factor of the DC coefficient at index 0 and of
 * the AC coefficients at index 1.
 */
class QuantFactors {
    private final short[] lumaFactors = new short[2];
    private final short[] luma2Factors = new short[2];
    private final short[] chromaFactors = new short[2];

    short[] getLumaFactors() {
        return lumaFactors;
    }

    short[] getLuma2Factors() {
        return luma2Factors;
    }

    short[] getChromaFactors() {
        return chromaFactors;
    }
}
