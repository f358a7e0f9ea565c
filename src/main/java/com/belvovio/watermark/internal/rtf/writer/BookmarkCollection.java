package com.belvovio.watermark.internal.rtf.writer;

public class BookmarkCollection {
    public BookmarkCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
    }

}
