package com.belvovio.watermark.internal.rtf.writer;

public class DocumentLayout {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public DocumentLayout(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
