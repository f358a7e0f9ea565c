package com.belvovio.watermark.internal.rtf.writer;

public class ShapeTarget2 {
    private int count;

    public com.belvovio.watermark.internal.rtf.writer.ShapeTarget2 deepCopy() {
        return null;
    }

    public int getCount() {
        return count;
    }
}
