package com.belvovio.watermark.internal.rtf.writer;

public class ContainingCell {
    private com.belvovio.watermark.internal.rtf.writer.ContentContext rowProperties;

    public com.belvovio.watermark.internal.rtf.writer.ContentContext getRowProperties() {
        return rowProperties;
    }
}
