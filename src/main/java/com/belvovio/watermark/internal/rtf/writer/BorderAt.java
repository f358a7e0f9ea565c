package com.belvovio.watermark.internal.rtf.writer;

public class BorderAt {
    private int size;

    public int getSize() {
        return size;
    }
}
