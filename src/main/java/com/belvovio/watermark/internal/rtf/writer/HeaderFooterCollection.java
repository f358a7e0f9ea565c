package com.belvovio.watermark.internal.rtf.writer;

public class HeaderFooterCollection {
    private int intValue;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public HeaderFooterCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, int intValue) {
        this.wordDocument = wordDocument;
        this.intValue = intValue;
    }

}
