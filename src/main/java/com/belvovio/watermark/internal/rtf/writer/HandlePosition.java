package com.belvovio.watermark.internal.rtf.writer;

public class HandlePosition {
    private Object x;
    private Object y;

    public Object getX() {
        return x;
    }

    public Object getY() {
        return y;
    }
}
