package com.belvovio.watermark.internal.rtf.writer;

public class Run {
    private Object runProperties;

    public Object getRunProperties() {
        return runProperties;
    }
}
