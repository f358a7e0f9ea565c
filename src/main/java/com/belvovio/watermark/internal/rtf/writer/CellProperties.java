package com.belvovio.watermark.internal.rtf.writer;

public class CellProperties {
    private int width;

    public void setWidth(int value) {
        this.width = value;
    }
}
