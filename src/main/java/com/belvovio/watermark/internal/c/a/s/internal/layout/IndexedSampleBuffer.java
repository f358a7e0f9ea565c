/*
 * A SampleBuffer that adds an int index array alongside the inherited float samples.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class IndexedSampleBuffer extends SampleBuffer {
    private int[] indices;

    public final int[] getIndices() {
        return this.indices;
    }

    public final void setIndices(int[] value) {
        this.indices = value;
    }

    /** The blend positions (MS-EMFPLUS 2.2.2.5 EmfPlusBlendColors Positions). */
    public final float[] getValues() {
        // Returns the same array as getSamples, not a copy.
        return getSamples();
    }
}
