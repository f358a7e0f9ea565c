package com.belvovio.watermark.internal.rtf.writer;

public class ScopedUpdate {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public ScopedUpdate(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
