/*
 * Reads and writes a text-only element that may carry a "text:fixed" flag. readAttributes sets the
 * flag from that attribute. parseContent then skips every child element and joins text and
 * whitespace nodes into one string. writeElement writes the flag only when it was set and the text
 * only when some was read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TextFixedElementB extends XmlElementBase {
    /**
     * Three-state flag. -1 means unset and not written, 1 writes "true", and every other value
     * writes "false".
     */
    private byte fixed;
    private String text;
    private static final NameTable TEXT_FIXED = new NameTable("text:fixed"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String node = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipReading = false;
        // Once reader.skip() has run, the flag stops the loop from calling moveNext, so the node
        // reached by the skip is examined next unless the reader is at its end.
        while ((skipReading && !reader.isEnd()) || reader.moveNext()) {
            skipReading = false;
            // node type 15 is the end tag that closes this element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), node)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // No case matches element names, so every child element goes to the skip branch.
                switch (TEXT_FIXED.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        skipReading = true;
                        break;
                    }
                }
                // Continuing here keeps element nodes away from the text check below.
                continue;
            }
            // text and whitespace nodes are collected as the element's content
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Text is concatenated in document order. For example, "a<x/>b" yields "ab",
                // because the child x is skipped.
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // xmlns declarations are ignored before the lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (TEXT_FIXED.indexOf(reader.getName())) {
                case 0: {
                    // Only the qualified name "text:fixed" sets the flag.
                    fixed = parseBoolean(reader.getValue());
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public TextFixedElementB(XmlReader reader) {
        initFromReader(reader);
    }

    public TextFixedElementB() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks the flag unset, so the attribute is written only if one was read or assigned.
        fixed = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }
        // With no text node read, text is still null and the element is written empty.
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
