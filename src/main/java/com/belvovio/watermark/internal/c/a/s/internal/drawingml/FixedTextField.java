/*
 * Represents a text element with an optional text:fixed flag and plain text content. Parsing reads
 * the flag from the attributes. It then appends each text or whitespace node directly inside the
 * element to content, and skips child elements together with any text they hold. writeElement
 * writes the flag only when it was set, then the accumulated text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class FixedTextField extends XmlElementBase {
    /**
     * Three states: -1 means text:fixed was absent, 1 is written as true, and any other value is
     * written as false.
     */
    private byte fixed;
    private String content;
    private static final NameTable attributeNames = new NameTable("text:fixed");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child nodes until the matching end element (node type 15); 1 is a start element
        boolean isRead = false;
        // isRead is set after skip(), which already positions the reader on the next node. The
        // condition then tests that node without calling read(), so it is not skipped over.
        while ((isRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elemName))) {
            isRead = false;
            if (reader.getNodeType() != 1) {
                // text and whitespace nodes are collected as content
                if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)) {
                    // Pieces join in document order. For a<x/>b, the text nodes a and b are
                    // collected and x is skipped, giving ab.
                    content = StringHelper.concat(content, reader.getValue());
                }
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {
                default:
                    // skip() consumes the child's subtree, including its text, so nested text
                    // never reaches content.
                    reader.skip();
                    isRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ((("xmlns").equals(reader.getPrefix()))) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public FixedTextField(XmlReader reader) {
        initFromReader(reader);
    }

    public FixedTextField() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The -1 sentinel lets writeElement tell an absent attribute from an explicit false and
        // leave the attribute out.
        fixed = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", (fixed == 1) ? "true" : "false");
        }
        if (content != null) {
            writer.writeText(content);
        }
        writer.endElement();
    }
}
