/*
 * Reads and writes an element that has a text:kind attribute and a text body. The attribute is
 * parsed through TextKind into an int, and all direct text and whitespace nodes are joined into
 * kindName. writeElement always writes the attribute, then the text if there is any.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextKindElement extends XmlElementBase {
    private int kind;
    private String kindName;
    /**
     * Position 0 is the one attribute name the switch in readAttributes matches.
     */
    private static final NameTable attributeNames = new NameTable("text:kind");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
        boolean readWasNotPerformed = false;
        while ((readWasNotPerformed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            readWasNotPerformed = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped, and any
                // text inside it is lost.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        readWasNotPerformed = true;
                        continue;
                }
            }
            // Only text, whitespace and significant whitespace nodes add to kindName.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // Successive text nodes are joined in order: if kindName is "Fig" and the next node is
            // " 1", it becomes "Fig 1".
            kindName = StringHelper.concat(kindName, reader.getValue());
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    kind = TextKind.parse(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public TextKindElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextKindElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Kind 0 is used when text:kind is absent, and writeElement still writes it, formatted
        // through TextKind.format.
        kind = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        writer.writeAttribute("text:kind", TextKind.format(kind));
        // The text body is written only when some text was read.
        if (kindName != null) {
            writer.writeString(kindName);
        }

        writer.writeEndElement();
    }
}
