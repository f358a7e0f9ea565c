package com.belvovio.watermark.internal.rtf.writer;

public class StretchInfo {
    private Object mode;

    public Object getMode() {
        return mode;
    }
}
