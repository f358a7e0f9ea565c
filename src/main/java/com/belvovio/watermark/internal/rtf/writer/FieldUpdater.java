package com.belvovio.watermark.internal.rtf.writer;

public class FieldUpdater {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public FieldUpdater(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
