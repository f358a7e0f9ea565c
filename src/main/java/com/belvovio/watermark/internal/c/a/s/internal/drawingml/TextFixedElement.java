/*
 * Reads and writes an element with an optional text:fixed flag and text content. parseContent
 * reads the flag, skips child elements and joins all text and whitespace nodes into text.
 * writeElement writes the flag only if it was set, then the text. fixedFlag uses -1 for absent, so
 * a missing attribute is not written back as false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.StringExtensions;

/**
 * Element with an optional 'text:fixed' attribute and inner text.
 */
public class TextFixedElement extends XmlElementBase {
    // Attributes
    private byte fixedFlag;

    // Nested elements (and their data)
    private String text;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "text:fixed"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before the reader moves onto attributes, and used to spot this element's end tag.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // Node types: 1 = element, 15 = end element, 3 = text, 13/14 = whitespace
        while ((skipRead && !reader.isAtEnd()) || reader.read()) {
            skipRead = false;
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getName(), name)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skipRead = true;
                        // continue skips the text check below and returns to the loop test, so the
                        // node after the skipped child is handled from the top.
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 14 || reader.getNodeType() == 13) {
                // Text and whitespace nodes are appended in reading order, so mixed runs end up as
                // one string.
                this.text = StringExtensions.concat(this.text, reader.getValue());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    // Kept as a byte rather than a boolean, so the -1 set in initDefaults remains
                    // distinguishable from false.
                    this.fixedFlag = parseBoolean(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        reader.moveToContent();
    }

    public TextFixedElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextFixedElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.fixedFlag = (byte) -1; // Optional
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        // Write attributes
        if (this.fixedFlag != (byte) -1) {
            // A fixedFlag of 1 writes "true" and 0 writes "false"; -1 writes nothing.
            writer.writeAttributeString("text:fixed", this.fixedFlag == 1 ? "true" : "false");
        }

        // Write inner text
        if (this.text != null) {
            // A null text means no text node was read, so the element is written with no content.
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
