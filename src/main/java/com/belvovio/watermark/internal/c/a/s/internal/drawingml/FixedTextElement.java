/*
 * Reads and writes an element that has an optional text:fixed flag and text content. parseContent
 * reads the attribute through readAttributes, then joins all text and whitespace nodes in order
 * and skips every child element. writeElement writes the flag only if it was set, followed by the
 * joined text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FixedTextElement extends XmlElementBase {
    // -1 means the attribute is not set
    private byte fixed;
    /**
     * Stays null until the first text node is read; each later text node is appended to it.
     */
    private String text;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        } else {
            boolean needRead = false;
            do {
                // node type 15: end element, 1: start element, 3/13/14: text and whitespace
                if (((!needRead || reader.isEOF()) && !reader.read())
                        || reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)) {
                    return;
                }

                needRead = false;
                // Every child element is skipped, because the switch has only a default branch.
                // skip leaves the reader on the next node, and needRead keeps that node from being
                // passed over.
                if (reader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            needRead = true;
                            continue;
                    }
                }

                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // For example, the content a<b/>c appends "a", skips b, then appends "c" from
                    // the node skip lands on, giving "ac".
                    this.text = StringHelper.concat(this.text, reader.getValue());
                }
            } while (true);
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Matched by the qualified name from getName, so only an attribute written with the
            // text: prefix is recognised.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.fixed = parseBoolean(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public FixedTextElement(XmlReader reader) {
        initFromReader(reader);
    }

    public FixedTextElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks the flag as unset so that writeElement leaves it out.
        this.fixed = -1;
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
        if (this.fixed != -1) {
            // A stored 1 is written as "true"; any other set value is written as "false".
            writer.writeAttributeString("text:fixed", (this.fixed == 1 ? "true" : "false"));
        }

        if (this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }

    /**
     * A single entry at index 0, the prefixed name that readAttributes compares with getName.
     */
    private static final NameTable attributeNames = new NameTable(
            "text:fixed"
    );
}
