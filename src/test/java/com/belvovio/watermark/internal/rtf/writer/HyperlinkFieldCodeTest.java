/*
 * Reads a single w:hyperlink element through HyperlinkReader2 and checks the HYPERLINK field code
 * it leaves in a paragraph. A stub WordWriterContext supplies the XML reader and maps relationship
 * ids to themselves, so the r:id value stands directly as the address; the other overrides return
 * fixed values. The paragraph is pushed onto the context, and the reader is moved to the element,
 * before readHyperlink runs.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HyperlinkFieldCodeTest
{
    /** A w:hyperlink is read as a HYPERLINK field whose instructions give its address, location and tip. */
    @Test
    void hyperlinkFieldCodeGivesTheAddress() throws Exception
    {
        WordDocument document = new WordDocument(false);
        String xml = "<w:hyperlink xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
                + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
                + " r:id=\"http://example.com/a\" w:anchor=\"top\" w:tooltip=\"Tip\"/>";
        final XmlReader reader = new XmlReader(
                new com.belvovio.watermark.internal.system.xml.XmlTextReader(new java.io.StringReader(xml)));
        // getReader hands back the one reader built above; resolveUri and getLinkTarget return the
        // id unchanged, which lets the address appear exactly as written, and isDocumentMode is
        // the only boolean override here that answers true.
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
        ParaHost paragraph = new ParaHost(document);
        // pushNode makes the paragraph the node that the field nodes read in are added to, and
        // moveToContent puts the reader on the element's start before reading.
        context.pushNode(paragraph);
        reader.moveToContent();
        HyperlinkReader2.readHyperlink(context);

        // The nodes are taken by position: the first child as the FieldStart, the second sibling
        // after it as the FieldSeparator, and the last child cast to FieldCode, so readHyperlink
        // must lay its nodes out in that shape.
        FieldResult field = new FieldResult((FieldStart) paragraph.getFirstChild(),
                (FieldSeparator) paragraph.getFirstChild().getNextSibling().getNextSibling(), (FieldCode) paragraph.getLastChild());
        // After the quoted address, the anchor adds a quoted \l switch and the tooltip a quoted \o
        // switch, in that order.
        assertEquals("HYPERLINK \"http://example.com/a\" \\l \"top\" \\o \"Tip\"", field.getFieldCode());
    }
}
