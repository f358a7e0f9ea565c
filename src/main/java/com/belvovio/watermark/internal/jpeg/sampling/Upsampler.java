package com.belvovio.watermark.internal.jpeg.sampling;

public interface Upsampler {
    void upsample(byte[][][] data);

    /** Processes the decoded component planes (upsample). */
    default void process(byte[][][] data) {
        upsample(data);
    }
}
