package com.belvovio.watermark.internal.util;

public class BaseStream {
    private int position;

    public int getPosition() {
        return position;
    }

    public Object seek(int value) {
        return null;
    }

    public Object seek(long value) {
        return null;
    }

    public Object seekOrigin(int intValue, int intValue1) {
        return null;
    }
}
