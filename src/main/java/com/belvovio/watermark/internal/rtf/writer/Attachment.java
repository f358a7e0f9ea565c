package com.belvovio.watermark.internal.rtf.writer;

public class Attachment {
    private com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder;

    public Attachment(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

}
