/*
 * Reads a w:pict holding a v:group through VmlShapeReader and checks the group comes back as one
 * top-level shape with two child shapes. The context subclass hands over the XML reader and fills
 * the other callbacks with nulls, falses, empty bodies or values passed straight back; addShape,
 * addShapeType and addToZOrder do nothing here, so what was read is seen only through the list
 * readShapes returns. The group's size and coordinate space are set in the XML but not checked.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * A VML group (v:group) is read as a group shape, shape type -1, with the shapes it holds as its
 * children.
 */
class VmlGroupReadTest
{
    @Test
    void groupHoldsItsShapes() throws Exception
    {
        WordDocument document = new WordDocument(false);
        // In the group's coordinate space of 200 by 100, the rect covers 0 to 100 across and the
        // oval 100 to 200, side by side; their placement is not asserted, only their count.
        String xml = "<w:pict xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
                + " xmlns:v=\"urn:schemas-microsoft-com:vml\"><v:group style=\"width:100pt;height:50pt\""
                + " coordsize=\"200,100\"><v:rect style=\"width:100;height:50\"/>"
                + "<v:oval style=\"left:100;width:100;height:50\"/></v:group></w:pict>";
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

        // The rect and oval are not further entries in this list; they are held as the group's
        // child nodes, which is why the list has one entry and the group two children.
        ArrayList shapes = VmlShapeReader.readShapes(context);

        assertEquals(1, shapes.size());
        ShapeElement group = (ShapeElement) shapes.get(0);
        assertEquals(-1, group.getShapeType());
        assertEquals(2, group.getChildNodes().getCount());
    }
}
