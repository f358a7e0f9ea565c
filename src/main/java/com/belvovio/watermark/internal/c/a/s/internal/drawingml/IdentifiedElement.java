/*
 * Reads and writes an XML element whose only data is the text:id attribute. parseContent reads
 * that attribute, skips every child element and ignores text. writeElement writes the element with
 * text:id and nothing else.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IdentifiedElement extends XmlElementBase {
    /**
     * ID
     */
    private String elementId;

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean succeeded = false;
        // After skipNode, succeeded lets the next test check only isEof. A node of type 15 named
        // like the opening node ends the walk.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getName();
                int tableElement = attributeIndex.indexOf(elementName);
                // The table holds only "text:id" and the switch has no cases, so every child
                // element is skipped.
                switch (tableElement) {
                    default:
                        reader.skipNode();
                        succeeded = true;
                        continue;
                }
            }
        }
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

    /**
     * The table is used only for the attribute lookup in parseAttributes.
     */
    private static final NameTable attributeIndex = new NameTable("text:id");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                case 0:
                    elementId = reader.getValue();
                    break;
            }
        }

        reader.endAttributes();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // text:id is written with no null check, so the element always gets this attribute in
        // output.
        writer.writeAttribute("text:id", this.elementId);

        writer.writeEndElement();
    }

    /**
     * @param reader XmlReader to load element from.
     */
    public IdentifiedElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IdentifiedElement() {
        initEmpty();
    }
}
