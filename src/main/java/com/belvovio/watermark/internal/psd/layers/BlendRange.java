package com.belvovio.watermark.internal.psd.layers;

/**
 * One layer blending range: the source range then the destination range, 4 bytes each. The layer
 * reader fills them in that order as the black point and the white point (LayerInfo), and
 * LayerBlendingRanges writes them back in the same order as source and destination.
 */
public class BlendRange {
    private int source;
    private int destination;

    public int getSource() {
        return source;
    }

    public int getDestination() {
        return destination;
    }

    public void setBlackPoint(int value) {
        this.source = value;
    }

    public void setWhitePoint(int value) {
        this.destination = value;
    }
}
