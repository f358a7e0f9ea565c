package com.belvovio.watermark.internal.rtf.writer;

public class MergeStart {
    private Object format;

    public Object getFormat() {
        return format;
    }
}
