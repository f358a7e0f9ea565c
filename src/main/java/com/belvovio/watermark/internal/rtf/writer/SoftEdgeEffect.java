package com.belvovio.watermark.internal.rtf.writer;

public class SoftEdgeEffect {
    public com.belvovio.watermark.internal.rtf.writer.SoftEdgeEffect deepCopy() {
        return null;
    }
}
