package com.belvovio.watermark.internal.rtf.writer;

public class TabStop {
    private int alignment;

    public int getAlignment() {
        return alignment;
    }

    public Object setAlignment(int value) {
        return null;
    }
}
