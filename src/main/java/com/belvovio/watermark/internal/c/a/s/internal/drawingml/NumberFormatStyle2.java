/*
 * Holds one number-format style element: it reads the num-format and num-letter-sync attributes
 * and any text inside the element from an XmlReader, then writes the same data back through an
 * XmlWriter. The reader constructor hands the reader to the base class's initFromReader.
 * parseContent reads the attributes first, then gathers text until the matching end node. Fields
 * left unset are omitted on output, so an element read without attributes is written back without
 * them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NumberFormatStyle2 extends XmlElementBase {
    /**
     * Raw num-format attribute value, kept as read; null means absent and suppresses the attribute
     * on write.
     */
    private String numFormat;
    /**
     * Three-state flag: -1, set in initDefaults, means the attribute was absent; 1 writes "true"
     * and any other value writes "false". On read it is filled from parseBoolean.
     */
    private byte letterSync;
    /**
     * Text of the element, joined from every text-like node in the order read; stays null when no
     * such node is met.
     */
    private String content;

    private static final NameTable attrKeys = new NameTable("style:num-format", "style:num-letter-sync");

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);
        // An empty element has no children and no end node, so returning here keeps the loop from
        // reading past it.
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads child nodes until node type 15 with the root name; text nodes (3, 13, 14) are collected
        boolean isProcessed = false;
        while ((isProcessed && !reader.isElementStart() || reader.hasTextPending()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
            isProcessed = false;
            if (reader.getNodeType() == 1) {
                // No child element name has a case, so every node type 1 child is skipped whole,
                // and isProcessed feeds the next loop test.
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
            // Attributes named exactly xmlns are passed over, and names not in attrKeys fall
            // through the switch and are dropped.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attrKeys.indexOf(reader.getName())) {
                case 0:
                    numFormat = reader.getValue();
                    break;
                case 1:
                    letterSync = parseBoolean(reader.getValue());
                    break;
            }
        }
        // Runs once all attributes are consumed and before parseContent checks isEmptyElement.
        reader.finishAttributes();
    }

    public NumberFormatStyle2(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberFormatStyle2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        letterSync = -1;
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
        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }
        // Written only when the attribute was read or set: letterSync 0 writes
        // num-letter-sync="false", and -1 writes nothing.
        if (letterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", letterSync == (byte) 1 ? "true" : "false");
        }
        if (content != null) {
            writer.writeText(content);
        }
        writer.writeEndElement();
    }
}
