package com.belvovio.watermark.internal.util;

public class RectangleList {
    private final java.util.HashMap entries = new java.util.HashMap();

    public int get(int value) {
        return ((Number) entries.get(value)).intValue();
    }

    public int getCount() {
        return entries.size();
    }
}
