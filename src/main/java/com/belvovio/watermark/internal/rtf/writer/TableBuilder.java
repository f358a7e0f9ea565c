package com.belvovio.watermark.internal.rtf.writer;

public class TableBuilder {
    private com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder;

    public TableBuilder(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

}
