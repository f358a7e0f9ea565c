package com.belvovio.watermark.internal.rtf.writer;

public class ColumnModel {
    private int columnsCount;
    private int maxWidth;
    private int minWidth;
    private com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode;

    public ColumnModel(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode) {
        this.columnWidthNode = columnWidthNode;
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
