package com.belvovio.watermark.internal.rtf.writer;

public class MailMergeData extends com.belvovio.watermark.internal.rtf.writer.ShapeSettings {
    public com.belvovio.watermark.internal.rtf.writer.MailMergeData deepClone() {
        return null;
    }
}
