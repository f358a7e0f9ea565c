package com.belvovio.watermark.internal.vendor.engine.imaging.options;

/**
 * The range of quantization values an encoder may pick from.
 */
public class QuantizationOptions {
    private final int minQ;
    private final int maxQ;

    public QuantizationOptions(int minQ, int maxQ) {
        this.minQ = minQ;
        this.maxQ = maxQ;
    }

    public int getMinQ() {
        return minQ;
    }

    public int getMaxQ() {
        return maxQ;
    }
}
