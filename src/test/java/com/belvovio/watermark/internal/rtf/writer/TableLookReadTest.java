/*
 * Reads a w:tblPr fragment into a TableFormat through ParagraphRunsReader, builds a row on that
 * format holding one cell, and asks a new TableStyle which conditional types the cell matches. The
 * context subclass hands over the XML through getReader and fills the other abstract callbacks
 * with nulls, falses, empty bodies or values passed straight back. The order matters: the format
 * must be read before the row is made from it, and the cell must be in the row before the style is
 * asked.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A table whose w:tblLook sets noVBand (Word's 04A0: first row, first column, banded rows) takes
 * its style's row bands and not its column bands.
 */
class TableLookReadTest
{
    @Test
    void noVBandLeavesRowBandsOn() throws Exception
    {
        WordDocument document = new WordDocument(false);
        // The fragment carries nothing but the look value, so any difference between the types
        // matched below comes from that value.
        String xml = "<w:tblPr xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                + "<w:tblLook w:val=\"04A0\"/></w:tblPr>";
        final XmlReader reader = new XmlReader(
                new com.belvovio.watermark.internal.system.xml.XmlTextReader(new java.io.StringReader(xml)));
        WordWriterContext context = new WordWriterContext(document, new ReaderOptions(), 0, new ElementScope())
        {
            @Override public XmlReader getReader() { return reader; }
            @Override public byte[] readBytes(String contentId) { return null; }
            @Override public String resolveUri(String relId) { return relId; }
            @Override public void finishWriting() { }
            @Override boolean isTableOpen() { return false; }
            @Override boolean isRowOpen() { return false; }
            @Override RtfFootnote createField(int fieldText, int fieldId) { return null; }
            @Override void addElement(CellFormatter shape) { }
            @Override CellFormatter getElement(int shapeId) { return null; }
            @Override XmlReader readNested(String viml) { return null; }
            @Override XmlReader readNext() { return null; }
            @Override XmlReader wrapReader(XmlReader reader) { return reader; }
            @Override boolean isDocumentMode() { return true; }
            @Override boolean isFooterOpen() { return false; }
            @Override public boolean treatsUnitlessAsPoints() { return false; }
            @Override public void readBinaryData() { }
            @Override public boolean readTextBox(ShapeElement shape) { return false; }
            @Override public boolean isExternalImage(String relId) { return false; }
            @Override public byte[] loadImageData(String relId) { return null; }
            @Override public String getLinkTarget(String relId) { return relId; }
            @Override public void addShape(String id, ShapeElement shape) { }
            @Override public void addShapeType(String id, ShapeAttributes2 attributes) { }
            @Override public ShapeAttributes2 findShapeType(String id) { return null; }
            @Override public void addToZOrder(ShapeElement shape) { }
            @Override public void setReadingChildShape(boolean value) { }
        };
        // The reader must sit on the w:tblPr element before the format is read, hence
        // moveToContent first.
        reader.moveToContent();
        TableFormat format = new TableFormat();
        ParagraphRunsReader.read(context, format);

        // The cell is not given the format directly; it gets only what comes with the row it is
        // appended to.
        Row row = new Row(document, format);
        CellContent cell = new CellContent(document);
        row.appendChild(cell);
        TableStyle style = new TableStyle();

        // At least one of types 1 and 3 must match, and neither 2 nor 4 may; these are the pairs
        // the class comment speaks of as row bands and column bands.
        assertTrue(matches(style, cell, 1) || matches(style, cell, 3));
        assertFalse(matches(style, cell, 2) || matches(style, cell, 4));
    }

    /**
     * Each call builds a new condition of the given type and asks the style whether the cell meets
     * it, so calls share no state.
     */
    private static boolean matches(TableStyle style, CellContent cell, int type)
    {
        TableStyleCondition condition = new TableStyleCondition();
        condition.setType(type);
        return style.matchesStyle(cell, condition);
    }
}
