package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelNumber {
    private Object listLevel;

    public Object getListLevel() {
        return listLevel;
    }

    public Object getNumber(int value) {
        return null;
    }
}
