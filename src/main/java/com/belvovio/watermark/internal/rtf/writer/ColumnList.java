package com.belvovio.watermark.internal.rtf.writer;

public class ColumnList {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        this.state = value;
    }
}
