package com.belvovio.watermark.internal.rtf.writer;

public class Fill extends com.belvovio.watermark.internal.rtf.writer.LineFormat {
    private int fillType;

    public com.belvovio.watermark.internal.rtf.writer.Fill deepCopy() {
        return null;
    }

    public int getFillType() {
        return fillType;
    }
}
