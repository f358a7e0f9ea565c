package com.belvovio.watermark.internal.rtf.writer;

public class HandlePosition {
    private int x;
    private int y;

    public HandlePosition(com.belvovio.watermark.internal.rtf.writer.HandleRange p0, com.belvovio.watermark.internal.rtf.writer.HandleRange p1) {
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
