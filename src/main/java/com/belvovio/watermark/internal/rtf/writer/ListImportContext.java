package com.belvovio.watermark.internal.rtf.writer;

public class ListImportContext {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext2;
    private int intValue;

    public ListImportContext(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext2, int intValue) {
        this.documentContext = documentContext;
        this.documentContext2 = documentContext2;
        this.intValue = intValue;
    }

}
