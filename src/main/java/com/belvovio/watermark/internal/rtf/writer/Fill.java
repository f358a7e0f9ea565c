package com.belvovio.watermark.internal.rtf.writer;

public class Fill {
    private int fillType;

    public int getFillType() {
        return fillType;
    }
}
