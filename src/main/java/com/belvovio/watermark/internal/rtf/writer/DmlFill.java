package com.belvovio.watermark.internal.rtf.writer;

public class DmlFill {
    private int fillType;

    public int getFillType() {
        return fillType;
    }
}
