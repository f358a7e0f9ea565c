package com.belvovio.watermark.internal.rtf.writer;

public class ImageOptions {
    private Object resolution;

    public Object getResolution() {
        return resolution;
    }
}
