package com.belvovio.watermark.internal.rtf.writer;

public class ImageStream {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument parentDocument;

    public void setParentDocument(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        this.parentDocument = value;
    }
}
