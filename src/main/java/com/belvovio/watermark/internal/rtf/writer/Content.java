package com.belvovio.watermark.internal.rtf.writer;

public class Content {
    public Object initialize() {
        return null;
    }
}
