/*
 * A SampleBuffer that adds a float weights array, kept apart from the inherited samples and not
 * checked against their length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class WeightedSampleBuffer extends SampleBuffer {
    private float[] weights;

    public final float[] getWeights() {
        return this.weights;
    }

    public final void setWeights(float[] value) {
        this.weights = value;
    }

    /** The blend positions (MS-EMFPLUS 2.2.2.4 EmfPlusBlendFactors Positions). */
    public final float[] getPositions() {
        // Same array as getSamples.
        return getSamples();
    }
}
