package com.belvovio.watermark.internal.rtf.writer;

public class Builder {
    public Object writeFieldCode(String value) {
        return null;
    }
}
