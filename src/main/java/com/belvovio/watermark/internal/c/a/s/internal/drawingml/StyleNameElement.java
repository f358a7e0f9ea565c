/*
 * Reads and writes an element whose only data is an optional text:style-name attribute.
 * parseContent reads that attribute and then skips every child element until the element's own end
 * tag. writeElement emits the start tag, the attribute when it is set, and the end tag, so child
 * content is dropped on a read-and-write round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.StringExtensions;

/**
 * Represents elements with 'text:style-name' attribute (without nested elements).
 */
public class StyleNameElement extends XmlElementBase {
    private String styleName;

    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "text:style-name"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes, while the reader is still on the element rather than on
        // one of its attributes.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // Node types: 1 = element, 15 = end element
        while ((skipRead && !reader.isAtEnd()) || reader.read()) {
            skipRead = false;
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getName(), name)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // The table holds only an attribute name, so no child matches and each child takes
                // the default branch.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skipRead = true;
                        // break leaves only the switch; the loop then tests again with skipRead
                        // set, so the node after the skipped child is not lost.
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Matched by qualified name, so only text:style-name is recognised and other
            // attributes are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.styleName = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // moveToContent returns the reader to the element, so the empty-element check in
        // parseContent is made on it.
        reader.moveToContent();
    }

    public StyleNameElement(XmlReader reader) {
        initFromReader(reader);
    }

    public StyleNameElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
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
        if (this.styleName != null) {
            // A null styleName means the attribute was absent, and nothing is written for it.
            writer.writeAttributeString("text:style-name", this.styleName);
        }

        writer.writeEndElement();
    }
}
