package com.belvovio.watermark.internal.rtf.writer;

public class MailMergeData {
    public com.belvovio.watermark.internal.rtf.writer.MailMergeData deepClone() {
        return null;
    }
}
