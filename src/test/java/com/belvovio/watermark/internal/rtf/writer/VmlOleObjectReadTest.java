/*
 * Reads a w:object holding a v:shape and a linked o:OLEObject through VmlShapeReader, then checks
 * the OLE data on the one shape returned. The OLEObject names the shape through ShapeID with the
 * same id the v:shape carries. Unlike the group test's stub, addShape here passes each shape on to
 * registerShape; the other callbacks return nulls, falses, empty results or values passed straight
 * back.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * A linked OLE object in VML (w:object with a v:shape and the o:OLEObject naming it): the shape
 * stands for the object, with its program id, its source file and item, its update mode, the kind
 * of picture kept of its source, its locked field and its field switches.
 */
class VmlOleObjectReadTest
{
    @Test
    void linkedObjectIsRead() throws Exception
    {
        WordDocument document = new WordDocument(false);
        // The r:id value "book.xlsx!R1C1" is checked below as source file "book.xlsx" and item
        // "R1C1", split at the "!"; the stub getLinkTarget returns its argument unchanged, so no
        // relationship part is needed.
        String xml = "<w:object xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
                + " xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\""
                + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
                + "<v:shape id=\"_x0000_i1025\" type=\"#_x0000_t75\" style=\"width:50pt;height:40pt\"/>"
                + "<o:OLEObject Type=\"Link\" ProgID=\"Excel.Sheet.12\" ShapeID=\"_x0000_i1025\" DrawAspect=\"Content\" r:id=\"book.xlsx!R1C1\" UpdateMode=\"Always\">"
                + "<o:LinkType>EnhancedMetaFile</o:LinkType><o:LockedField>true</o:LockedField><o:FieldCodes>\\f 0</o:FieldCodes></o:OLEObject><w:after/></w:object>";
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
            // The one callback in this stub with a body that does something: it hands the shape to
            // registerShape under its id.
            @Override public void addShape(String id, ShapeElement shape) { registerShape(id, shape); }
            @Override public void addShapeType(String id, ShapeAttributes2 attributes) { }
            @Override public ShapeAttributes2 findShapeType(String id) { return null; }
            @Override public void addToZOrder(ShapeElement shape) { }
            @Override public void setReadingChildShape(boolean value) { }
        };

        ArrayList shapes = VmlShapeReader.readShapes(context);

        assertEquals(1, shapes.size());
        // The OLE data sits in the shape's properties; each assert checks one attribute or child
        // of o:OLEObject: Type Link as isLink, UpdateMode Always as getAutoUpdate, LockedField as
        // isLocked.
        OleFormat ole = ((ShapeBase) shapes.get(0)).getShapeProps().getOle();
        assertTrue(ole.isLink());
        assertEquals("Excel.Sheet.12", ole.getProgId());
        assertEquals("book.xlsx", ole.getSourceFullName());
        assertEquals("R1C1", ole.getSourceItem());
        assertTrue(ole.getAutoUpdate());
        // The link type is kept as a value that ValueParser.linkTypeName turns back into the
        // element's text, EnhancedMetaFile.
        assertEquals("EnhancedMetaFile", ValueParser.linkTypeName(ole.getLinkType()));
        assertTrue(ole.isLocked());
        // The field codes text \f 0 is read back as just "0".
        assertEquals("0", ole.getFieldCodes());
    }
}
