/*
 * Reads and writes an element with an optional text:display attribute, held as a ReferenceFormat
 * code, plus its text content. readAttributes parses the attribute by its qualified name.
 * parseContent then joins all text and whitespace nodes and skips child elements. writeElement
 * writes the attribute only for a non-zero code, followed by the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextDisplayElement extends XmlElementBase {
    /**
     * 0 is the default code, so a parsed value that maps to 0 is left out on write, the same as a
     * missing attribute.
     */
    private int textDisplay;
    /**
     * Null until a text node arrives; successive text and whitespace nodes are appended in
     * document order.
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
                if (reader.getNodeType() == 1) {
                    // Every child element is skipped. needRead then keeps the node that skip lands
                    // on from being read past.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            needRead = true;
                            continue;
                    }
                }

                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // For example, a<b/>c gives "ac": the text on both sides of the skipped child
                    // is joined.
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
            // Compared by the qualified name from getName, so the attribute is found only under
            // the text: prefix.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.textDisplay = ReferenceFormat.parse(reader.getValue());
                    break;
            }
        }

        // Moves the reader back from the attribute to the element before parseContent checks
        // isEmptyElement.
        reader.moveToElement();
    }

    public TextDisplayElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextDisplayElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.textDisplay = 0;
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
        if (this.textDisplay != 0) {
            // Converts the code back to its name through ReferenceFormat.nameOf.
            writer.writeAttributeString("text:display", ReferenceFormat.nameOf(this.textDisplay));
        }

        if (this.text != null) {
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }

    /**
     * A single entry at index 0, matched against the prefixed attribute name.
     */
    private static final NameTable attributeNames = new NameTable(
            "text:display"
    );
}
