/*
 * Builds a WordWriterContext whose reader-facing methods are stubbed, so that only its node stack
 * is used. A paragraph is pushed as the current node, and a RevisionWriter is made through its
 * non-public constructor. The writer writes a MathZone and then calls finishParagraph, after which
 * the context's current node must be that same paragraph object.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * An Office Math object the revision writer begins (a MathNode, node type 31) is ended by its
 * finishParagraph: the reader goes back to the node that holds it.
 */
class RevisionWriterMathTest
{
    @Test
    void finishParagraphEndsTheMathNodeItBegan() throws Exception
    {
        WordDocument document = new WordDocument(false);
        ParaHost paragraph = new ParaHost(document);
        // Each override either does nothing or returns null, false or its own argument. Any path
        // that tried to read XML, images or shapes would therefore get no data.
        WordWriterContext context = new WordWriterContext(document, new ReaderOptions(), 0, new ElementScope())
        {
            @Override public XmlReader getReader() { return null; }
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
            // isDocumentMode is the only stub that returns true.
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
        // The pushed paragraph is the current node that the final assertion compares against.
        context.pushNode(paragraph);
        // The constructor is not public, so setAccessible(true) is needed before newInstance.
        // Exceptions the constructor throws arrive wrapped in InvocationTargetException and
        // propagate through throws Exception.
        java.lang.reflect.Constructor<RevisionWriter> constructor = RevisionWriter.class.getDeclaredConstructor(WordWriterContext.class);
        constructor.setAccessible(true);
        RevisionWriter writer = constructor.newInstance(context);

        // Per the class comment, this begins a math node that holds the current position until
        // finishParagraph ends it.
        writer.writeNode(new MathZone());
        writer.finishParagraph();

        // assertSame checks identity, so the same paragraph must be current again, not an equal
        // one.
        assertSame(paragraph, context.getCurrentNode());
    }
}
