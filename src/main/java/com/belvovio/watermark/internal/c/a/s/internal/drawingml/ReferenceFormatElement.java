/*
 * Holds one reference-format element: it reads the text:ref-name and text:reference-format
 * attributes plus the element's text content, and writes them back. The format string goes through
 * ReferenceOrigin.parse into an int, and ReferenceOrigin.format turns it back into text on output.
 * parseContent reads attributes first and returns at once for an empty element. Otherwise it
 * gathers text until the matching end node and skips every child element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ReferenceFormatElement extends XmlElementBase {
    /**
     * Attribute value kept verbatim; null omits the attribute on write.
     */
    private String refName;
    /**
     * Parsed format code. 0 from initDefaults means not set and omits the attribute, so a value
     * that parses to 0 is not written back either.
     */
    private int referenceFormat;
    /**
     * Text joined from text-like nodes in the order read; null when there are none.
     */
    private String content;

    private static final NameTable attrKeys = new NameTable("text:ref-name", "text:reference-format");

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);
        // An empty element has no children or end node, so the loop must not run.
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads child nodes until node type 15 with the root name; text nodes (3, 13, 14) are collected
        boolean isProcessed = false;
        while ((isProcessed && !reader.isElementStart() || reader.hasTextPending()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
            isProcessed = false;
            if (reader.getNodeType() == 1) {
                // The switch reuses the attribute name table but has no cases, so every child
                // element is skipped, even one named like an attribute.
                switch (attrKeys.indexOf(reader.getName())) {
                    default:
                        reader.skipNode();
                        isProcessed = true;
                        continue;
                }
            }

            if (reader.getNodeType() != 3
                    && reader.getNodeType() != 13
                    && reader.getNodeType() != 14) {
                continue;
            }
            content = StringHelper.concat(content, reader.getValue());
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            // Attributes named exactly xmlns are ignored, as are names not in attrKeys.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attrKeys.indexOf(reader.getName())) {
                case 0:
                    refName = reader.getValue();
                    break;
                case 1:
                    referenceFormat = ReferenceOrigin.parse(reader.getValue());
                    break;
            }
        }
        // Called after every attribute is consumed and before parseContent tests isEmptyElement.
        reader.finishAttributes();
    }

    public ReferenceFormatElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ReferenceFormatElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        referenceFormat = 0;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (refName != null) {
            writer.writeAttribute("text:ref-name", refName);
        }
        if (referenceFormat != 0) {
            // Written only when set; ReferenceOrigin.format turns the int back into attribute
            // text.
            writer.writeAttribute("text:reference-format", ReferenceOrigin.format(referenceFormat));
        }
        if (content != null) {
            writer.writeText(content);
        }
        writer.writeEndElement();
    }
}
