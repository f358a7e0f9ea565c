package com.belvovio.watermark.internal.jpeg.sampling;

public interface Upsampler {
    void upsample(byte[][][] data);
}
