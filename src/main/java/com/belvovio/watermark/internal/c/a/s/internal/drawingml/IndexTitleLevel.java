/*
 * Reads and writes an element with display and outline-level attributes and text content.
 * parseContent fills the two attributes, skips any child element, and joins all text and
 * whitespace nodes into content. writeElement always writes both attributes, then the content when
 * it is not null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.StringExtensions;

public class IndexTitleLevel extends XmlElementBase {
    // Attributes
    private int display;
    /**
     * Held as a long so the full unsigned 32-bit range fits without turning negative.
     */
    private long outlineLevel;
    // Nested elements (and their data)
    private String content;

    /**
     * Both entries are attribute names, and the child switch has no cases, so every child element
     * is skipped.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(
            "text:display",
            "text:outline-level"
    );

    @Override
    protected void parseContent(XmlReader reader) {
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
                        // continue goes straight back to the loop test, so the node after the
                        // skipped element is examined from the top, end-tag check included.
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 14 || reader.getNodeType() == 13) {
                // Text split across several nodes, such as text followed by whitespace, is
                // appended in reading order into one string.
                this.content = StringExtensions.concat(this.content, reader.getValue());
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
                    this.display = NumberFormat.parse(reader.getValue());
                    break;
                case 1:
                    // The mask keeps only the low 32 bits, so the stored value lies in 0 to
                    // 4294967295; a 32-bit result of all ones becomes 4294967295.
                    this.outlineLevel = LongConverter.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
                    break;
                default:
                    break;
            }
        }
        reader.moveToContent();
    }

    public IndexTitleLevel(XmlReader reader) {
        initFromReader(reader);
    }

    public IndexTitleLevel() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // display is always written, so an element read without it gains a text:display attribute
        // on output.
        this.display = 0;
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
        writer.writeAttributeString("text:display", NumberFormat.format(this.display));
        // outlineLevel is written even when it was never read, in which case it is 0.
        writer.writeAttributeString("text:outline-level", LongConverter.formatUnsigned(this.outlineLevel));

        // Write inner text
        if (this.content != null) {
            writer.writeString(this.content);
        }

        writer.writeEndElement();
    }
}
