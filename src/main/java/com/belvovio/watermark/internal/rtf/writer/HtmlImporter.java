package com.belvovio.watermark.internal.rtf.writer;

public class HtmlImporter {
    private com.belvovio.watermark.internal.rtf.writer.HtmlImporterContext htmlImporterContext;
    private com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet htmlStyleSheet;
    private int intValue;

    public HtmlImporter(com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet htmlStyleSheet, int intValue, com.belvovio.watermark.internal.rtf.writer.HtmlImporterContext htmlImporterContext) {
        this.htmlStyleSheet = htmlStyleSheet;
        this.intValue = intValue;
        this.htmlImporterContext = htmlImporterContext;
    }

}
