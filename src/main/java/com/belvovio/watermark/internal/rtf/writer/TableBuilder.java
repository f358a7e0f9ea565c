package com.belvovio.watermark.internal.rtf.writer;

public class TableBuilder {
    private com.belvovio.watermark.internal.rtf.writer.CellContent cellContent;
    private int state;
    private com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder;

    public TableBuilder(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

    public com.belvovio.watermark.internal.rtf.writer.CellContent getCellContent() {
        return cellContent;
    }

    public int getState() {
        return state;
    }
}
