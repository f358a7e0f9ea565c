package com.belvovio.watermark.internal.rtf.writer;

public class FileTypeInfo {
    public com.belvovio.watermark.internal.rtf.writer.FileTypeInfo deepClone() {
        return null;
    }
}
