package com.belvovio.watermark.internal.rtf.writer;

public class FrameHeight {
    private int intValue;
    private int intValue2;

    public FrameHeight(int intValue, int intValue2) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    /** The height rule (ST_HeightRule: 0 atLeast, 1 exact, 2 auto), as the row reader gives it first. */
    public int getRule() {
        return intValue;
    }

    /** The height in twips. */
    public int getHeight() {
        return intValue2;
    }
}
