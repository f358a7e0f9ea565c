/*
 * Reads and writes an element that carries optional number:language and number:country attributes
 * plus text content. Parsing matches attributes by qualified name, skips every child element, and
 * appends the value of each node of type 3, 13 or 14 to text. writeElement writes each attribute,
 * and the text, only when it is non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextLanguageElement extends XmlElementBase{
    private String language;

    private String country;

    private String text;

    /**
     * Matched against getName, the qualified name, so only attributes written with exactly the
     * number prefix are recognised. Index 0 selects language and index 1 selects country.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("number:language", "number:country");

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean needRead = false;
        // Walk the child nodes until the matching end element (node type 15) is reached, collecting text.
        while ((needRead && !reader.isEndOfInput()) || reader.hasNextNode()) {
            needRead = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))
                break;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        needRead = true;
                        // continue skips the text check for this pass. With needRead set, the loop
                        // condition does not call hasNextNode, so the node after the skipped
                        // element is examined next. In content such as ab<x/>cd, both ab and cd
                        // are therefore appended to text.
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                this.text = StringHelper.concat(this.text, reader.readValue());
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.language = reader.readValue();
                    break;
                case 1:
                    this.country = reader.readValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public TextLanguageElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextLanguageElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        if (this.language != null)
            writer.writeAttribute("number:language", this.language);
        if (this.country != null)
            writer.writeAttribute("number:country", this.country);
        if (this.text != null)
            writer.writeText(this.text);
        writer.writeEndElement();
    }
}
