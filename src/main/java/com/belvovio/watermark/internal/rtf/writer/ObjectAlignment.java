package com.belvovio.watermark.internal.rtf.writer;

public class ObjectAlignment {
    public Object deepCopy() {
        return null;
    }
}
