package com.belvovio.watermark.internal.rtf.writer;

public class ColumnModel {
    private int columnsCount;
    private int maxWidth;
    private int minWidth;

    public ColumnModel(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode p0) {
    }

    public Object buildColumns() {
        return null;
    }

    public Object computeWidthBounds() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.Column getColumn(int value) {
        return null;
    }

    public int getColumnsCount() {
        return columnsCount;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }
}
