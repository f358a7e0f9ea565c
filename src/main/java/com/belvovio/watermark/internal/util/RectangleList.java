package com.belvovio.watermark.internal.util;

public class RectangleList {
    private Object count;

    public Object get(int value) {
        return null;
    }

    public Object getCount() {
        return count;
    }
}
