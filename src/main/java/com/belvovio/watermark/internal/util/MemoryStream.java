package com.belvovio.watermark.internal.util;

public class MemoryStream {
    private Object position;

    public Object close() {
        return null;
    }

    public Object getPosition() {
        return position;
    }

    public Object read(byte[] bytes, int intValue, int intValue2) {
        return null;
    }

    public Object seek(int value) {
        return null;
    }

    public Object seek(long value) {
        return null;
    }

    public Object toArray() {
        return null;
    }
}
