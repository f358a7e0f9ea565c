package com.belvovio.watermark.internal.rtf.writer;

public class TableBuilder {
    private com.belvovio.watermark.internal.rtf.writer.CellContent cellContent;
    private int state;

    public TableBuilder(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder p0) {
    }

    public Object beginCell() {
        return null;
    }

    public Object beginRow() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.Row endRow() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.RowCollection3 endTable() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.CellContent getCellContent() {
        return cellContent;
    }

    public int getState() {
        return state;
    }

    public com.belvovio.watermark.internal.rtf.writer.RowCollection3 startTable() {
        return null;
    }
}
