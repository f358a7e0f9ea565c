package com.belvovio.watermark.internal.rtf.writer;

public class TextPortion {
    private float resolution;

    public TextPortion(int p0) {
    }

    public Object setResolution(float value) {
        return null;
    }
}
