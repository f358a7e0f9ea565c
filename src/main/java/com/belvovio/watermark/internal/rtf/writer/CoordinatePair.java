package com.belvovio.watermark.internal.rtf.writer;

public class CoordinatePair {
    private Object x;
    private Object y;

    public Object getX() {
        return x;
    }

    public Object getY() {
        return y;
    }
}
