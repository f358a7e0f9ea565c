package com.belvovio.watermark.internal.rtf.writer;

public class PartReader extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public Object schemaContext;
    private boolean documentMode;
    private boolean footerOpen;
    private boolean readingChildShape;
    private boolean rowOpen;
    private boolean tableOpen;

    boolean isDocumentMode() {
        return documentMode;
    }

    boolean isFooterOpen() {
        return footerOpen;
    }

    boolean isRowOpen() {
        return rowOpen;
    }

    boolean isTableOpen() {
        return tableOpen;
    }

    public void setReadingChildShape(boolean value) {
        this.readingChildShape = value;
    }
}
