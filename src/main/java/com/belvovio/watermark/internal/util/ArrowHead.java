package com.belvovio.watermark.internal.util;

public class ArrowHead {
    private int length;
    private int type;
    private int width;

    public void setLength(int value) {
        this.length = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }
}
