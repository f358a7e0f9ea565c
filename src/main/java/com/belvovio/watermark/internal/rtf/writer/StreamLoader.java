package com.belvovio.watermark.internal.rtf.writer;

public class StreamLoader {
    public Object load(com.belvovio.watermark.internal.rtf.writer.ResourceRequest value) {
        return null;
    }
}
