/*
 * Handles an element with an optional text:fixed flag and text content, using the same steps as
 * TextFixedElement. readAttributes stores the flag as a byte that stays -1 when absent,
 * parseContent skips child elements and gathers text and whitespace into one string, and
 * writeElement writes the flag only when it is set, then the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.StringExtensions;

public class TextFixedNode extends XmlElementBase {
    // Attributes
    private byte fixedFlag;
    // Nested elements (and their data)
    private String text;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "text:fixed"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // The element name is read before attributes are visited, because afterwards the current
        // name would belong to an attribute.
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
                        // With skipRead set, the loop examines the node that skipElement left the
                        // reader on instead of reading past it.
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 14 || reader.getNodeType() == 13) {
                // Each text or whitespace node is appended in turn, so adjacent fragments join
                // into one value.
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
                    // The parsed flag goes into a byte so that absence (-1) and false stay
                    // distinct.
                    this.fixedFlag = parseBoolean(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        reader.moveToContent();
    }

    public TextFixedNode(XmlReader reader) {
        initFromReader(reader);
    }

    public TextFixedNode() {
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
            // For example, a parsed "false" is written back as text:fixed="false", while an
            // element without the attribute gets none.
            writer.writeAttributeString("text:fixed", this.fixedFlag == 1 ? "true" : "false");
        }

        // Write inner text
        if (this.text != null) {
            // Written only when some text was read; otherwise the element has no content.
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }
}
