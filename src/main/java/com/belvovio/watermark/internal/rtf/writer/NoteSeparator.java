package com.belvovio.watermark.internal.rtf.writer;

public class NoteSeparator {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private int intValue;

    public NoteSeparator(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, int intValue) {
        this.documentContext = documentContext;
        this.intValue = intValue;
    }

}
