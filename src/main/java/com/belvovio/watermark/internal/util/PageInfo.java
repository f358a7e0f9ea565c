package com.belvovio.watermark.internal.util;

public class PageInfo {
    private int size;
    private long longValue;
    private Object object;

    public PageInfo(long longValue, Object object) {
        this.longValue = longValue;
        this.object = object;
    }

    public PageInfo(long longValue, int size) {
        this.longValue = longValue;
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
