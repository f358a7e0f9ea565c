package com.belvovio.watermark.internal.rtf.writer;

public class Separators {
    private float[] positions;

    public float[] getPositions() {
        return positions;
    }
}
