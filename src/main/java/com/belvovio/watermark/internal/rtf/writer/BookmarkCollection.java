package com.belvovio.watermark.internal.rtf.writer;

public class BookmarkCollection {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public BookmarkCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
