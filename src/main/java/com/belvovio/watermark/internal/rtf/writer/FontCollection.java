package com.belvovio.watermark.internal.rtf.writer;

public class FontCollection {
    public Object cloneCollection() {
        return null;
    }
}
