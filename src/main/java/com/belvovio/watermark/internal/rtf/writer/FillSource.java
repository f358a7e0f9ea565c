package com.belvovio.watermark.internal.rtf.writer;

public class FillSource {
    private Object fill;

    public Object getFill() {
        return fill;
    }
}
