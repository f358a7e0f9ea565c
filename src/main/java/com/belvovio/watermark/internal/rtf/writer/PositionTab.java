package com.belvovio.watermark.internal.rtf.writer;

public class PositionTab extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    private boolean documentMode;
    private boolean footerOpen;

    void addElement(com.belvovio.watermark.internal.rtf.writer.CellFormatter value) {
    }

    com.belvovio.watermark.internal.rtf.writer.RtfFootnote createField(int intValue, int intValue1) {
        return null;
    }

    com.belvovio.watermark.internal.rtf.writer.CellFormatter getElement(int value) {
        return null;
    }

    boolean isDocumentMode() {
        return documentMode;
    }

    boolean isFooterOpen() {
        return footerOpen;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeElement readDrawingShape() {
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
