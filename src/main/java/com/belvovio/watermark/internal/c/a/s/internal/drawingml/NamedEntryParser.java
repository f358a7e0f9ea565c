/*
 * Keeps the text:name attribute of an element and writes it back on an empty element with the
 * given prefix and name; child elements are read past and dropped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NamedEntryParser extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Set only from the text:name attribute; null when the element has none.
     */
    private String name;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // This local holds the element's own name and shadows the field; the attribute value
        // reaches the field only through parseAttributes.
        String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean isEnd = true;
        // After a skip the || short-circuits, so the node the skip left the reader on is checked
        // before hasMore() is called again.
        while ((!isEnd && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            isEnd = true;
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                // No case exists for any index, so every child element is skipped.
                switch (elementNames.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skipElement();
                        isEnd = false;
                        break;
                }
            }
        }

    }

    private void parseAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }

            // Matched on the prefixed name, so the attribute has to appear as text:name to be
            // kept.
            switch (elementNames.indexOf(xmlReader.getName())) {
                case 0:
                    name = xmlReader.getValue();
                    break;
                default:
                    break;
            }
        }
        xmlReader.finishAttributes();
    }

    private static final NameTable elementNames = new NameTable("text:name");

    public NamedEntryParser(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public NamedEntryParser() {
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
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written on each call even when name is null; no other attributes or children are
        // produced.
        writer.writeAttribute("text:name", name);
        writer.writeEndElement();
    }

}
