package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.EncodedArray;

/**
 * A multiple component transform record of a tile (ISO/IEC 15444-2, the MCC marker): its index,
 * the number of components it transforms, and the encoded decorrelation (weight) and offset
 * (bias) arrays.
 */
public class Coefficients {
    private long id;
    private long componentCount;
    private EncodedArray[] weightSegments;
    private EncodedArray[] biasSegments;

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public long getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(long value) {
        this.componentCount = value;
    }

    public EncodedArray[] getWeightSegments() {
        return weightSegments;
    }

    public void setWeightSegments(EncodedArray[] value) {
        this.weightSegments = value;
    }

    public EncodedArray[] getBiasSegments() {
        return biasSegments;
    }

    public void setBiasSegments(EncodedArray[] value) {
        this.biasSegments = value;
    }
}
