package com.belvovio.watermark.internal.util;

public class BitmapHeaderParser {
    private int size;

    public int getSize() {
        return size;
    }
}
