package com.belvovio.watermark.internal.rtf.writer;

public class ColumnList {
    private int state;
    private static Object widths;

    public int getState() {
        return state;
    }

    public Object getWidths() {
        return widths;
    }

    public void setState(int value) {
        this.state = value;
    }
}
