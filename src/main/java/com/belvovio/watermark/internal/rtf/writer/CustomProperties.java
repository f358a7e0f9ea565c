package com.belvovio.watermark.internal.rtf.writer;

public class CustomProperties extends com.belvovio.watermark.internal.rtf.writer.FileTypeInfo {
    public com.belvovio.watermark.internal.rtf.writer.CustomProperties deepClone() {
        return null;
    }
}
