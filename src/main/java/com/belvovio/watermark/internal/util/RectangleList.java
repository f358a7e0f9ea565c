package com.belvovio.watermark.internal.util;

public class RectangleList {
    private int count;

    public int get(int value) {
        return 0;
    }

    public int getCount() {
        return count;
    }

    public Object set(int intValue, Object object) {
        return null;
    }
}
