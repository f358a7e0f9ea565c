package com.belvovio.watermark.internal.rtf.writer;

public class RevisionCollection {
    private int count;

    public int getCount() {
        return count;
    }
}
