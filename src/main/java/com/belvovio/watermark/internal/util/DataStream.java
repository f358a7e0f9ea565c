package com.belvovio.watermark.internal.util;

public class DataStream {
    private int length;
    private int position;

    public Object close() {
        return null;
    }

    public int getLength() {
        return length;
    }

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

    public Object seekOrigin(long longValue, int intValue) {
        return null;
    }
}
