/*
 * Holds one configuration entry. Parsing reads the config:name and config:type attributes,
 * discards child elements and gathers the element's text into the value. Writing emits the two
 * attributes followed by that text. The type is kept as an integer code, and XmlDataType
 * translates it in both directions. The reader constructor hands off to initFromReader, and the
 * no-argument one to initEmpty, after which the setters fill the fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * A named, typed configuration item whose text content is its value.
 */
public class ConfigItem extends XmlElementBase {
    private String name;
    private int type;
    private String value;

    /**
     * Lookup table for qualified attribute names: index 0 is config:name and 1 is config:type,
     * matching the cases in readAttributes.
     */
    private static final NameTable childNames = new NameTable("config:name", "config:type");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes moves onto attributes, so the loop below can recognise
        // this element's own end tag.
        String elemName = reader.getLocalName();

        readAttributes(reader);

        // A self-closing element has no text, so the value stays null and nothing more is read.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean empty = false;
        // node type 1 = element, 15 = end element; after a skip the reader already stands on the next node
        while (((empty && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elemName))) {
            empty = false;
            if (reader.getNodeType() == 1) {
                // The switch has no case branches, so every child element is skipped with its
                // whole subtree and adds nothing to the value.
                switch (childNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        empty = true;
                        continue;
                }
            }

            // node type 3 = text, 13 = whitespace, 14 = significant whitespace
            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Text, whitespace and significant whitespace pieces are appended in document
                // order, so text split around a skipped child ends up in one string.
                this.value = StringHelper.concat(this.value, reader.getValue());
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Matching uses the full prefixed name, so an attribute is recognised only when
            // written exactly as config:name or config:type.
            switch (childNames.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getValue();
                    break;
                case 1:
                    this.type = XmlDataType.parse(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        // Returns the reader to the element node so that the isEmptyElement check in parseContent
        // looks at the element and not at the last attribute.
        reader.moveToElement();
    }

    public ConfigItem(XmlReader reader) {
        initFromReader(reader);
    }

    public ConfigItem() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Code 0 is also what XmlDataType.parse returns for unrecognised type names.
        this.type = 0;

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
        // Both attributes are written unconditionally, while the value is left out when null,
        // which gives an element with no content.
        writer.writeAttributeString("config:name", this.name);
        writer.writeAttributeString("config:type", XmlDataType.format(this.type));
        if (this.value != null) {
            writer.writeString(this.value);
        }
        writer.writeEndElement();
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
