package com.belvovio.watermark.internal.rtf.writer;

public class Shape {
    private com.belvovio.watermark.internal.rtf.writer.RunAttributes runAttributes;
    private int wrapType;

    public com.belvovio.watermark.internal.rtf.writer.RunAttributes getRunAttributes() {
        return runAttributes;
    }

    public int getWrapType() {
        return wrapType;
    }
}
