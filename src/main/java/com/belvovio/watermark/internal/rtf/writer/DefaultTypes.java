package com.belvovio.watermark.internal.rtf.writer;

public class DefaultTypes {
    public com.belvovio.watermark.internal.rtf.writer.DefaultTypes deepClone() {
        return null;
    }
}
