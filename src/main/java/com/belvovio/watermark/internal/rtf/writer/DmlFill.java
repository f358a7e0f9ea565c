package com.belvovio.watermark.internal.rtf.writer;

public class DmlFill {
    private Object fillType;

    public Object getFillType() {
        return fillType;
    }
}
