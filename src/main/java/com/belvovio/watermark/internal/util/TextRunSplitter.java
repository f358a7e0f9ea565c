package com.belvovio.watermark.internal.util;

public class TextRunSplitter {
    private int intValue;
    private Object object;
    private String string;

    public TextRunSplitter(String string, int intValue, Object object) {
        this.string = string;
        this.intValue = intValue;
        this.object = object;
    }

}
