package com.belvovio.watermark.internal.rtf.writer;

public class Bounds {
    public int top;
    private int bottom;

    public int getBottom() {
        return bottom;
    }

    public boolean intersects(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 value) {
        return false;
    }
}
