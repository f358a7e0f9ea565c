package com.belvovio.watermark.internal.rtf.writer;

public class ColumnModel {
    private com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode;

    public ColumnModel(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode columnWidthNode) {
        this.columnWidthNode = columnWidthNode;
    }

}
