package com.belvovio.watermark.internal.rtf.writer;

public class RevisionCollection {
    private int count;

    public RevisionCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
    }

    public int getCount() {
        return count;
    }
}
