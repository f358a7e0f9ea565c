package com.belvovio.watermark.internal.rtf.writer;

public class MergeEnd {
    private Object format;

    public Object getFormat() {
        return format;
    }
}
