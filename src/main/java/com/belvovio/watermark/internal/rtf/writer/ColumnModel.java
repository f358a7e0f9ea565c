package com.belvovio.watermark.internal.rtf.writer;

public class ColumnModel {
    private Object columnsCount;
    private Object maxWidth;
    private Object minWidth;

    public Object buildColumns() {
        return null;
    }

    public Object computeWidthBounds() {
        return null;
    }

    public Object getColumn(int value) {
        return null;
    }

    public Object getColumnsCount() {
        return columnsCount;
    }

    public Object getMaxWidth() {
        return maxWidth;
    }

    public Object getMinWidth() {
        return minWidth;
    }
}
