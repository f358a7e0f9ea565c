package com.belvovio.watermark.internal.rtf.writer;

public class ImageProperties {
    private Object resolution;

    public Object setResolution(Object value) {
        return null;
    }
}
