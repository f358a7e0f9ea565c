package com.belvovio.watermark.internal.rtf.writer;

public class RevisionCollection {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public RevisionCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
