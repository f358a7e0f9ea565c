package com.belvovio.watermark.internal.util;

public class PageInfo {
    private int size;

    public PageInfo(long p0, Object p1) {
    }

    public PageInfo(long p0, int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
