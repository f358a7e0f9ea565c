package com.belvovio.watermark.internal.rtf.writer;

public class CustomProperties {
    public com.belvovio.watermark.internal.rtf.writer.CustomProperties deepClone() {
        return null;
    }
}
