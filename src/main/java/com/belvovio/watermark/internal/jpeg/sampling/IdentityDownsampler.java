/*
 * Returns the same array object without copying, for full-resolution components.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

class IdentityDownsampler implements Downsampler {
    @Override
    public short[][] downsample(short[][] data) {
        return data;
    }
}
