package com.belvovio.watermark.internal.rtf.writer;

public class ShapeTarget2 {
    private int count;

    public int getCount() {
        return count;
    }
}
