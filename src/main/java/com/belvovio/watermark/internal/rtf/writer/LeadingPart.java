package com.belvovio.watermark.internal.rtf.writer;

public class LeadingPart {
    private int height;

    public int getHeight() {
        return height;
    }
}
