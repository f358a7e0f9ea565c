package com.belvovio.watermark.internal.rtf.writer;

public class LineSource {
    public Object bind(com.belvovio.watermark.internal.rtf.writer.AutoShape value) {
        return null;
    }
}
