package com.belvovio.watermark.internal.rtf.writer;

public class OriginElement {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
