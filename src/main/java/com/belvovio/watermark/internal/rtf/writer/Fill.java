package com.belvovio.watermark.internal.rtf.writer;

public class Fill {
    private int fillType;

    public Object deepCopy() {
        return null;
    }

    public int getFillType() {
        return fillType;
    }
}
