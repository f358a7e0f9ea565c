package com.belvovio.watermark.internal.rtf.writer;

public class LayoutHint {
    private int ascentFactor;
    private int descentFactor;

    public int getAscentFactor() {
        return ascentFactor;
    }

    public int getDescentFactor() {
        return descentFactor;
    }
}
