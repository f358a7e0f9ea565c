/*
 * Maps an XML element that carries an optional text:fixed flag and some text content onto an
 * object, and writes it back. When the object is built from a reader, parseContent reads the
 * attributes first and then walks the element's children until it reaches the element's own
 * closing node. writeElement emits only the values that were actually set. An unset flag is marked
 * by -1 and unset content by null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class FixedTextField2 extends XmlElementBase {
    /**
     * Holds one of three states: -1 means the attribute was absent, 1 is written as "true", and
     * any other value is written as "false".
     */
    private byte fixed;
    private String content;

    public FixedTextField2(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public FixedTextField2() {
        initEmpty();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:fixed");

    @Override
    protected void initDefaults() {
        this.fixed = (byte) -1;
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
                                skipped = true;
                                xmlReader.skip();
                                break;
                        }
                        break;
                    case 3:
                    case 13:
                    case 14:
                        // Text from node types 3, 13 and 14 is appended in document order. Content
                        // split across several such nodes, such as "ab" followed by "c", ends up
                        // as "abc".
                        this.content = StringHelper.concat(this.content, xmlReader.getValue());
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
                        this.fixed = parseBoolean(xmlReader.getValue());
                        break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element, so that isEmptyElement and
        // read in parseContent start from the element node.
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        // A flag that was never read stays at -1 and is left out, so an element without text:fixed
        // is written back without one.
        if (this.fixed != -1) {
            xmlWriter.writeAttributeString("text:fixed", this.fixed == 1 ? "true" : "false");
        }
        if (this.content != null) {
            xmlWriter.writeString(this.content);
        }
        xmlWriter.writeEndElement();
    }
}
