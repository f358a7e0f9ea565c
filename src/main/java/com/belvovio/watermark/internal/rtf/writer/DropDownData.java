package com.belvovio.watermark.internal.rtf.writer;

public class DropDownData {
    public Object get(int value) {
        return null;
    }

    public Object indexOfValue(String value) {
        return null;
    }
}
