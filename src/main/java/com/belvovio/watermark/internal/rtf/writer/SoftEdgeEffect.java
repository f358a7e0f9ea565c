package com.belvovio.watermark.internal.rtf.writer;

public class SoftEdgeEffect {
    public Object deepCopy() {
        return null;
    }
}
