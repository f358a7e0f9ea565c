package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

/**
 * Replicates the samples of a subsampled component within a 2x2 block of 16-bit samples, so the
 * component reaches the full resolution of the frame (ITU T.81, A.1.1).
 */
public interface ShortUpsampler {
    /**
     * Upsamples the 2x2 block whose top-left sample is at row vOffset, column offset.
     */
    void upsample(short[] block, int offset, int vOffset);
}
