/*
 * Declares the callbacks a node reader is given: they supply the XML reader and the writer
 * context, create and read property sets, finish a paragraph, and write the current element or a
 * math object, alone or with a property set.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface NodeReaderCallback {
    com.belvovio.watermark.internal.rtf.writer.PropertySet createProperties();

    void finishParagraph();

    com.belvovio.watermark.internal.rtf.writer.XmlReader getReader();

    com.belvovio.watermark.internal.rtf.writer.WordWriterContext getWriter();

    void readProperties(com.belvovio.watermark.internal.rtf.writer.PropertySet value) throws Exception;

    void writeCurrentElement() throws Exception;

    void writeNode(com.belvovio.watermark.internal.rtf.writer.MathObject value);

    void writeNodeWithProperties(com.belvovio.watermark.internal.rtf.writer.MathObject nodeTemplate, com.belvovio.watermark.internal.rtf.writer.PropertySet propertySet);
}
