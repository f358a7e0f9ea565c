package com.belvovio.watermark.internal.rtf.writer;

public class FileTypeInfo extends com.belvovio.watermark.internal.rtf.writer.MailMergeData {
    public com.belvovio.watermark.internal.rtf.writer.FileTypeInfo deepClone() {
        return null;
    }
}
