package com.belvovio.watermark.internal.util;

public class OutlineEntry {
    private Object object;
    private Object object2;
    private String string;

    public OutlineEntry(Object object, Object object2, String string) {
        this.object = object;
        this.object2 = object2;
        this.string = string;
    }

}
