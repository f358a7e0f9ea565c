package com.belvovio.watermark.internal.rtf.writer;

public class SectionList {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public SectionList(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
