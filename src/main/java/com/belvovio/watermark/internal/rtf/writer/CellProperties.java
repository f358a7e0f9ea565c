package com.belvovio.watermark.internal.rtf.writer;

public class CellProperties {
    private int width;

    public Object setWidth(int value) {
        return null;
    }
}
