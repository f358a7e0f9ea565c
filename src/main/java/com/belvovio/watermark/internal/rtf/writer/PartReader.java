package com.belvovio.watermark.internal.rtf.writer;

public class PartReader extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public Object schemaContext;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext document;
    private boolean documentMode;
    private boolean footerOpen;
    private com.belvovio.watermark.internal.rtf.writer.XmlReader reader;
    private boolean readingChildShape;
    private com.belvovio.watermark.internal.rtf.writer.Relationships relationships;
    private boolean rowOpen;
    private com.belvovio.watermark.internal.rtf.writer.ElementScope scope;
    private boolean tableOpen;

    public com.belvovio.watermark.internal.rtf.writer.DocumentContext getDocument() {
        return document;
    }

    public com.belvovio.watermark.internal.rtf.writer.XmlReader getReader() {
        return reader;
    }

    public com.belvovio.watermark.internal.rtf.writer.Relationships getRelationships() {
        return relationships;
    }

    public com.belvovio.watermark.internal.rtf.writer.ElementScope getScope() {
        return scope;
    }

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
