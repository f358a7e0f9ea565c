package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// <summary>
/// Models the connection name info
/// </summary>
public class ConnectionName extends AnimationElement {
    private String name;
    /**
     * Stays null until a text or whitespace node is read. The writer checks for null before
     * emitting it.
     */
    private String content;

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Holds the one attribute name. No child element is recognised, so every child is skipped.
     */
    private static final NameTable attributeNames = new NameTable(
            "text:connection-name");

    @Override
    protected void parseContent(XmlReader reader) {
        String quitTag = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // After a skipped subtree the reader already stands on the next node
        boolean skipped = false;
        // Node type 15 is an end element; stop at the one closing this element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), quitTag))) {
            skipped = false;
            switch (reader.getNodeType()) {
                case 1: { // element
                    // Skipped children drop out of the content, while text on both sides of them
                    // is kept.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                }
                // Text and whitespace nodes are joined in order with no separator. For example,
                // "ab<x/>cd" yields "abcd".
                case 3:  // text
                case 13: // whitespace
                case 14: // significant whitespace
                    content = StringHelper.concat(content, reader.getValue());
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Skip namespace definitions
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    name = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    /// <summary>
    /// Initializes a new instance of the 'ConnectionName' class.
    /// </summary>
    public ConnectionName(XmlReader reader) {
        initFromReader(reader);
    }

    /// <summary>
    /// Initializes a new instance of the 'ConnectionName' class.
    /// </summary>
    public ConnectionName() {
        initEmpty();
    }

    /// <summary>
    /// Element writer
    /// </summary>
    /// <param name="w"> XML writer</param>
    @Override
    public void writeElement(String ns, XmlWriter w, String localName) {
        w.writeStartElement(ns, localName, null);
        // Written on every call, whether or not the attribute was read.
        w.writeAttributeString("text:connection-name", name);
        // Content is written only after the attribute, because attributes must precede text.
        if (content != null)
            w.writeString(content);

        w.writeEndElement();
    }
}
