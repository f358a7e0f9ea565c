/*
 * Holds five numeric fields as a plain value struct. Copying, cloning and equality all work by
 * transferring or comparing those fields one by one: copy fills a new instance through copyTo, and
 * both clone overrides return that copy.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.system.ObjectExtensions;

public class RasterState extends Struct {
    public int sampleCount;
    public long byteSize;
    public int bitsPerSample;
    public int planeIndex;
    public long offsetValue;

    /// <summary>
    /// Copies current object to the provided <paramref name="target"/>.
    /// </summary>
    /// <param name="target">Target object to copy data to.</param>
    public void copyTo(RasterState target) {
        // Overwrites every field of target, so target must be non-null and loses its previous
        // values.
        target.sampleCount = sampleCount;
        target.byteSize = byteSize;
        target.bitsPerSample = bitsPerSample;
        target.planeIndex = planeIndex;
        target.offsetValue = offsetValue;
    }

    public RasterState copy() {
        RasterState state = new RasterState();
        copyTo(state);
        return state;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        // The assert fires on null only when assertions are enabled; otherwise the following check
        // returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof RasterState)) return false;
        return equalsFields((RasterState) obj);
    }

    private boolean equalsFields(RasterState other) {
        // Compares all five fields with ==, so two distinct instances holding the same values are
        // equal.
        return other.sampleCount == this.sampleCount
                && other.byteSize == this.byteSize
                && other.bitsPerSample == this.bitsPerSample
                && other.planeIndex == this.planeIndex
                && other.offsetValue == this.offsetValue;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
