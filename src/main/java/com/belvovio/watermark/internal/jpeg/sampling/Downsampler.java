/*
 * Reduces one component's samples to a lower sampling resolution.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

public interface Downsampler {
    short[][] downsample(short[][] data);
}
