/*
 * Reads a script element, made up of an optional xlink:href, an xlink:type code, a script:language
 * and the inline text, and writes it back. readAttributes fills the three attribute fields.
 * parseContent then appends the text-bearing nodes into content and skips child elements.
 * writeElement emits each attribute only when it is set or differs from its default, then the
 * text, so a script may carry a reference, inline code or both.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Script extends XmlElementBase {
    private String href;
    private int type;
    private String language;
    private String content;
    /**
     * Code for "simple" from XLinkType. It is used as the default type and as the one value that
     * is not written.
     */
    public static final int SIMPLE_TYPE = XLinkType.parse("simple");

    public Script(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public Script() {
        initEmpty();
    }

    /**
     * Indexes here are the case numbers in readAttributes. Children are also looked up in this
     * table, but no child case exists, so every child element is skipped.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("xlink:href", "xlink:type", "script:language");

    @Override
    protected void initDefaults() {
        // The type defaults to simple. href, language and content stay null until they are read.
        this.type = SIMPLE_TYPE;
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
                        // Text from node types 3, 13 and 14 is appended in order, so code spread
                        // across several nodes comes back as one string.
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
                        this.href = xmlReader.getValue();
                        break;
                    case 1:
                        // Whatever XLinkType.parse returns is stored. If it equals SIMPLE_TYPE,
                        // the attribute disappears on write.
                        this.type = XLinkType.parse(xmlReader.getValue());
                        break;
                    case 2:
                        this.language = xmlReader.getValue();
                        break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        if (this.href != null) {
            xmlWriter.writeAttributeString("xlink:href", this.href);
        }
        if (this.type != SIMPLE_TYPE) {
            xmlWriter.writeAttributeString("xlink:type", XLinkType.format(this.type));
        }
        if (this.language != null) {
            xmlWriter.writeAttributeString("script:language", this.language);
        }
        // The text is written after the attributes, because the writer needs all attributes before
        // any content.
        if (this.content != null) {
            xmlWriter.writeString(this.content);
        }
        xmlWriter.writeEndElement();
    }
}
