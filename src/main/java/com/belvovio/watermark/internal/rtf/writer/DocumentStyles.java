package com.belvovio.watermark.internal.rtf.writer;

public class DocumentStyles {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext document;

    public com.belvovio.watermark.internal.rtf.writer.DocumentContext getDocument() {
        return document;
    }
}
