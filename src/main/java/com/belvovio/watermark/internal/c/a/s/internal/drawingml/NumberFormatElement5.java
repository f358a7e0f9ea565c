/*
 * Reads and writes a number-format element: a format-code attribute, a three-state letter-sync
 * attribute and the element's character data. parseAttributes fills the two attributes.
 * parseContent skips child elements and appends text-like nodes to the content. writeElement
 * writes each attribute only when it was set, then the content.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NumberFormatElement5 extends XmlElementBase {
    private String formatCode;
    /**
     * The value is -1 when the attribute is absent, 1 for true and any other value for false, as
     * produced by the inherited parseBoolean.
     */
    private byte letterSync;
    private String content;
    /**
     * Only the attribute lookup uses these names; the child-element switch reaches just its
     * default branch.
     */
    private static final NameTable elementNames = new NameTable("style:num-format", "style:num-letter-sync");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowUndeclaredNamespaces = false;
        String rootName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        do {
            if (allowUndeclaredNamespaces && !reader.isNodeComplete() || reader.moveNext()) {
                // node type 15: end element
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                    return;
                }
                allowUndeclaredNamespaces = false;
                // node type 1: element
                if (reader.getNodeType() == 1) {
                    // Every child element is skipped, and the flag keeps the next pass from moving
                    // past the node where the skip left the reader.
                    switch (elementNames.indexOf(reader.getName())) {
                    default:
                        reader.skipNode();
                        allowUndeclaredNamespaces = true;
                        continue;
                    }
                }
                // node types 3, 13, 14: text, whitespace, significant whitespace
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                // Appending joins text that is split across several nodes into one content string.
                content = StringHelper.concat(content, reader.getAttributeValue());
            } else {

                return;
            }
        } while (true);
    }

    private void parseAttributes(XmlReader reader) {
        String localName = null;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            localName = readLocalName(reader);
            switch (elementNames.indexOf(localName)) {
            case 0:
                formatCode = reader.getAttributeValue();
                continue;
            case 1:
                letterSync = parseBoolean(reader.getAttributeValue());
                continue;
            }
        }
        reader.close();
    }

    public NumberFormatElement5(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberFormatElement5() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Starting at -1 keeps the letter-sync attribute out of the output unless a value was
        // parsed.
        letterSync = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        if (formatCode != null) {
            writer.writeAttribute("style:num-format", formatCode);
        }
        // For example, letterSync 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (letterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }
        // Content is written after both attributes, since attributes must come before any content
        // of the element.
        if (content != null) {
            writer.writeString(content);
        }
        writer.writeEndElement();
    }
}
