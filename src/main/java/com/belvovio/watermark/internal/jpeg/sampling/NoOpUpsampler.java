/*
 * Upsampler that leaves every plane untouched.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

public class NoOpUpsampler implements Upsampler {
    @Override
    public void upsample(byte[][][] data) {
    }
}
