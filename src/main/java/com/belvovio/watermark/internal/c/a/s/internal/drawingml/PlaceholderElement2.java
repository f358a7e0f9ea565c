/*
 * Reads and writes a text placeholder element: its type, an optional description, and its text.
 * parseAttributes converts the type through PlaceholderTypeConverter and keeps the description as
 * given. parseContent then joins the element's text nodes and skips any child element.
 * writeElement writes the type every time, the description and text only when present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PlaceholderElement2 extends XmlElementBase {
    /**
     * Holds whatever PlaceholderTypeConverter.parse returns. initDefaults sets 0 for a placeholder
     * with no type attribute, and writeElement passes the value back through
     * PlaceholderTypeConverter.format.
     */
    private int placeholderType;
    private String description;
    private String text;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:placeholder-type",
            "text:description");

    @Override
    protected void parseContent(XmlReader reader) {
        // The element name is saved before parseAttributes moves the reader, so the loop can
        // recognise its own end tag.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After skipping an element the reader already stands on the next node
        boolean skipRead = false;
        // Node type 15 is the end element
        while ((skipRead && !reader.isFinished() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // When the previous pass skipped an element, this flag kept hasNext from being called,
            // so the node skipElement stopped on is handled here.
            skipRead = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        // The table lists only attributes, so every child element is dropped
                        // whole. Text inside a skipped child does not reach text.
                        reader.skipElement();
                        skipRead = true;
                        continue;
                }
            }
            // Node types 3, 13 and 14 are text, whitespace and significant whitespace
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // Text and whitespace nodes are appended in order. text stays null for an element with
            // no text nodes.
            text = StringHelper.concat(text, reader.getValue());
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    // Matched by the prefixed name text:placeholder-type, like the description
                    // below.
                    placeholderType = PlaceholderTypeConverter.parse(reader.getValue());
                    break;
                case 1:
                    description = reader.getValue();
                    break;
                default:
                    continue;
            }
        }

        reader.moveToElement();
    }

    public PlaceholderElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public PlaceholderElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        placeholderType = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(nsPrefix, elementLocalName, null);
        // Always written, so a placeholder that was never parsed or set writes the format of 0.
        writer.writeAttribute("text:placeholder-type", PlaceholderTypeConverter.format(placeholderType));
        if (description != null) {
            writer.writeAttribute("text:description", description);
        }
        if (text != null) {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }

}
