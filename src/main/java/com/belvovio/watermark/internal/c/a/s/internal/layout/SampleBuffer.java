/*
 * Holds a float sample array with a separately stored count; the count is not derived from the
 * array, so the two may differ.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class SampleBuffer extends Node2 {
    private float[] samples;
    private int sampleCount;

    public final float[] getSamples() {
        return this.samples;
    }

    public final void setSamples(float[] value) {
        this.samples = value;
    }

    public final void setSampleCount(int value) {
        this.sampleCount = value;
    }

    public final int getSampleCount() {
        return this.sampleCount;
    }

    /**
     * Returns the stored count, not samples.length.
     */
    public final int getCount() {
        return getSampleCount();
    }
}
