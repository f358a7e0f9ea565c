package com.belvovio.watermark.internal.rtf.writer;

/**
 * The cell formatting a border is set through: that of a document builder (the formatting of the
 * cells it inserts) or that of one cell.
 */
public class Attachment {
    private com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder;
    private CellContent cell;

    public Attachment(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

    Attachment(CellContent cell) {
        this.cell = cell;
    }

    /** The builder whose cell formatting this is, or null for a cell's. */
    DocumentBuilder getBuilder() {
        return documentBuilder;
    }

    /** The cell whose formatting this is, or null for a builder's. */
    CellContent getCell() {
        return cell;
    }
}
