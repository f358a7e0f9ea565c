package com.belvovio.watermark.internal.rtf.writer;

public class SchemaItem {
    public Object deepClone() {
        return null;
    }
}
