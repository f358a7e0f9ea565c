/*
 * Reads the text:name attribute of an element and writes the element back with that single
 * attribute. The reader is first run through readAttributes and then advanced past every child
 * until the closing node with the same name. All child elements and any text are skipped, so the
 * written element never has content.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ReferenceMarkStart extends XmlElementBase {
    /**
     * Null until text:name is read from the element.
     */
    private String name;

    public ReferenceMarkStart(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ReferenceMarkStart() {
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
        // Runs before the loop, while the reader still stands on the element and its attributes
        // are reachable.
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
                                // Nothing in this element is kept, so any child is dropped with
                                // its subtree. The flag stops the next test from reading past the
                                // node that skip already moved to.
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
        // Returns the reader to the element after the attribute walk, so isEmptyElement in
        // parseContent tests the element itself.
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        // Written unconditionally with the current value of name, as the only attribute.
        xmlWriter.writeAttributeString("text:name", this.name);
        xmlWriter.writeEndElement();
    }
}
