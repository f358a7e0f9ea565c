package com.belvovio.watermark.internal.rtf.writer;

public class TextPortion {
    private float resolution;
    private int intValue;

    public TextPortion(int intValue) {
        this.intValue = intValue;
    }

    public void setResolution(float value) {
        this.resolution = value;
    }

    /** The resolution an image is rendered at, in dots per inch. */
    public float getResolution() {
        return resolution;
    }
}
