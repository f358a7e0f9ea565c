package com.belvovio.watermark.internal.util;

public class ArrowHead {
    private int length;
    private int type;
    private int width;

    public Object setLength(int value) {
        return null;
    }

    public Object setType(int value) {
        return null;
    }

    public Object setWidth(int value) {
        return null;
    }
}
