package com.belvovio.watermark.internal.rtf.writer;

public class HandlePosition {
    private int x;
    private int y;
    private com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange;
    private com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange2;

    public HandlePosition(com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange, com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange2) {
        this.handleRange = handleRange;
        this.handleRange2 = handleRange2;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
