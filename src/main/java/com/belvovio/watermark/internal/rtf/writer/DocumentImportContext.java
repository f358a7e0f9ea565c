package com.belvovio.watermark.internal.rtf.writer;

public class DocumentImportContext extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    public Object clickAndTypeStyle;
    public Object defaultTableStyle;
    public Object headerShapeDefaults;
    private com.belvovio.watermark.internal.rtf.writer.Document document;
    private boolean documentMode;
    private boolean footerOpen;
    private com.belvovio.watermark.internal.rtf.writer.XmlReader reader;

    public DocumentImportContext(com.belvovio.watermark.internal.io.DataStream p0, com.belvovio.watermark.internal.rtf.writer.WordDocument p1, com.belvovio.watermark.internal.rtf.writer.LoadOptions p2) {
    }

    void addElement(com.belvovio.watermark.internal.rtf.writer.CellFormatter value) {
    }

    com.belvovio.watermark.internal.rtf.writer.RtfFootnote createField(int intValue, int intValue1) {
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

    boolean isDocumentMode() {
        return documentMode;
    }

    boolean isFooterOpen() {
        return footerOpen;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read() {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader readNested(String value) throws Exception {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader readNext() {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader wrapReader(com.belvovio.watermark.internal.rtf.writer.XmlReader value) {
        return null;
    }
}
