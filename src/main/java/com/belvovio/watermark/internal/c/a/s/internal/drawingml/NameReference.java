/*
 * Reads and writes an element whose only data is the text:name attribute. parseContent stores that
 * attribute and skips any child element. Text content is neither kept nor written back.
 * writeElement always emits the attribute, as an empty element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NameReference extends XmlElementBase {
    /**
     * Set only from the text:name attribute. It stays null when that attribute is missing.
     */
    private String name;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:name");

    @Override
    protected void parseContent(XmlReader reader) {
        // This local shadows the field. It holds the element's own name for the end-of-loop test,
        // while parseAttributes writes the field through this.name.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After skipping an element the reader already stands on the next node
        boolean skipRead = false;
        // Node type 15 is the end element
        while ((skipRead && !reader.isFinished() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // A true flag from the previous pass made the condition skip hasNext, so the node
            // after the skipped element was examined rather than read past.
            skipRead = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        // The table holds only an attribute, so every child element is skipped. No
                        // text branch exists, so text nodes are passed over.
                        reader.skipElement();
                        skipRead = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getValue();
                    break;
                default:
                    continue;
            }
        }

        // Leaves the reader on the element, so isEmptyElement in parseContent tests the element
        // and not an attribute.
        reader.moveToElement();
    }

    public NameReference(XmlReader reader) {
        initFromReader(reader);
    }

    public NameReference() {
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
    public void writeElement(String nsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(nsPrefix, elementLocalName, null);
        // Written unconditionally, even when no text:name attribute was read.
        writer.writeAttribute("text:name", name);
        writer.writeEndElement();
    }

}
