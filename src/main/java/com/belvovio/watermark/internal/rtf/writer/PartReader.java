package com.belvovio.watermark.internal.rtf.writer;

public class PartReader extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public Object schemaContext;
    private com.belvovio.watermark.internal.rtf.writer.Document document;
    private boolean documentMode;
    private boolean footerOpen;
    private com.belvovio.watermark.internal.rtf.writer.XmlReader reader;
    private com.belvovio.watermark.internal.rtf.writer.Relationships relationships;
    private com.belvovio.watermark.internal.rtf.writer.ElementScope scope;

    void addElement(com.belvovio.watermark.internal.rtf.writer.CellFormatter value) {
    }

    com.belvovio.watermark.internal.rtf.writer.RtfFootnote createField(int intValue, int intValue1) {
        return null;
    }

    public Object finish() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document getDocument() {
        return document;
    }

    com.belvovio.watermark.internal.rtf.writer.CellFormatter getElement(int value) {
        return null;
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

    public com.belvovio.watermark.internal.rtf.writer.XmlReader openPart(Object value) {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader readNested(String value) throws Exception {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader readNext() {
        return null;
    }

    public String resolveRef(String value) {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader wrapReader(com.belvovio.watermark.internal.rtf.writer.XmlReader value) {
        return null;
    }
}
