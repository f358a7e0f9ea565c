package com.belvovio.watermark.internal.rtf.writer;

public class TableBuilder {
    private Object cellContent;
    private int state;

    public Object beginCell() {
        return null;
    }

    public Object beginRow() {
        return null;
    }

    public Object endRow() {
        return null;
    }

    public Object endTable() {
        return null;
    }

    public Object getCellContent() {
        return cellContent;
    }

    public int getState() {
        return state;
    }

    public Object startTable() {
        return null;
    }
}
