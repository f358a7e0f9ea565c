/*
 * Holds a single text:name value read from an element's attributes and writes it back as an
 * element carrying only that attribute. parseContent reads the attributes first, then walks the
 * children and skips each child element until the reader reaches the element's own end. Only node
 * type 1 is handled, so neither child elements nor text between the tags are kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ReferenceMarkEnd extends XmlElementBase {
    /**
     * Stays null until a text:name attribute is read.
     */
    private String name;

    public ReferenceMarkEnd(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ReferenceMarkEnd() {
        initEmpty();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:name");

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
    protected void parseContent(XmlReader xmlReader) {
        boolean skipped = false;
        String elementName = xmlReader.getName();
        // Attributes must be read before the loop, because the first read() moves the reader off
        // the element and its attributes.
        readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            skipped = false;
            // After a skip the reader already stands on the next node, so no further read is needed.
            while ((skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getName(), elementName))) {
                skipped = false;
                switch (xmlReader.getNodeType()) {
                    case 1:
                        switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                            default:
                                // Any child element is skipped whole. The skipped flag then tells
                                // the loop condition not to read again.
                                skipped = true;
                                xmlReader.skip();
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        this.name = xmlReader.getValue();
                        break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element node, so isEmptyElement
        // reports on the element and not on an attribute.
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        // The attribute is written on every call, using whatever name currently holds.
        xmlWriter.writeAttributeString("text:name", this.name);
        xmlWriter.writeEndElement();
    }
}
