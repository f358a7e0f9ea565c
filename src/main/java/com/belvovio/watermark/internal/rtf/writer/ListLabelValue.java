package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelValue {
    private Object listLevel;
    private Object number;

    public Object getListLevel() {
        return listLevel;
    }

    public Object getNumber() {
        return number;
    }
}
