package com.belvovio.watermark.internal.util;

public class PageInfo {
    private Object size;

    public Object getSize() {
        return size;
    }
}
