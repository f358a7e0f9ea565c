package com.belvovio.watermark.internal.rtf.writer;

public class PositionTab extends com.belvovio.watermark.internal.rtf.writer.WordWriterContext {
    private boolean documentMode;
    private boolean footerOpen;
    private com.belvovio.watermark.internal.rtf.writer.XmlReader reader;
    private boolean readingChildShape;
    private boolean rowOpen;
    private boolean tableOpen;

    void addElement(com.belvovio.watermark.internal.rtf.writer.CellFormatter value) {
    }

    public void addShape(String string, com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement) {
    }

    public void addShapeType(String string, com.belvovio.watermark.internal.rtf.writer.ShapeAttributes2 shapeAttributes2) {
    }

    public void addToZOrder(com.belvovio.watermark.internal.rtf.writer.ShapeElement value) {
    }

    com.belvovio.watermark.internal.rtf.writer.RtfFootnote createField(int intValue, int intValue1) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeAttributes2 findShapeType(String value) {
        return null;
    }

    public void finishWriting() throws Exception {
    }

    com.belvovio.watermark.internal.rtf.writer.CellFormatter getElement(int value) {
        return null;
    }

    public String getLinkTarget(String value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.XmlReader getReader() {
        return reader;
    }

    boolean isDocumentMode() {
        return documentMode;
    }

    public boolean isExternalImage(String value) {
        return false;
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

    public byte[] loadImageData(String value) throws Exception {
        return null;
    }

    public void readBinaryData() throws Exception {
    }

    public byte[] readBytes(String value) throws Exception {
        return null;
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

    public boolean readTextBox(com.belvovio.watermark.internal.rtf.writer.ShapeElement value) throws Exception {
        return false;
    }

    public String resolveUri(String value) {
        return null;
    }

    public void setReadingChildShape(boolean value) {
        this.readingChildShape = value;
    }

    public boolean treatsUnitlessAsPoints() {
        return false;
    }

    com.belvovio.watermark.internal.rtf.writer.XmlReader wrapReader(com.belvovio.watermark.internal.rtf.writer.XmlReader value) {
        return null;
    }
}
