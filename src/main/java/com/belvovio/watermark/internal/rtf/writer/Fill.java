package com.belvovio.watermark.internal.rtf.writer;

public class Fill {
    private int fillType;

    public com.belvovio.watermark.internal.rtf.writer.Fill deepCopy() {
        return null;
    }

    public int getFillType() {
        return fillType;
    }
}
