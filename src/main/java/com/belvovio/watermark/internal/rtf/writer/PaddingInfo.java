package com.belvovio.watermark.internal.rtf.writer;

public class PaddingInfo {
    private int size;

    public int getSize() {
        return size;
    }
}
