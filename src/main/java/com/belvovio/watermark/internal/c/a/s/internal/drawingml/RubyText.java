/*
 * Holds an optional text:style-name and the element's text, which is gathered from its children
 * and written back as a single string. Ruby builds an instance from the reader when it meets a
 * ruby-text child. This parse stops with the reader on the element's own end, which is where
 * Ruby's loop then resumes. Nested elements are skipped, so only text lying directly inside the
 * element survives.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class RubyText extends XmlElementBase {
    private String styleName;
    /**
     * Stays null when the element has no node of types 3, 13 or 14. In that case writeElement
     * writes nothing between the start and end.
     */
    private String content;

    public RubyText(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public RubyText() {
        initEmpty();
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:style-name");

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
                                // Any text nested under a child element is dropped along with that
                                // child.
                                skipped = true;
                                xmlReader.skip();
                                break;
                        }
                        break;
                    case 3:
                    case 13:
                    case 14:
                        // Pieces from node types 3, 13 and 14 are joined in document order into
                        // one string.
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
                        this.styleName = xmlReader.getValue();
                        break;
                }
            }
        }
        // Needed so that parseContent tests isEmptyElement on the element rather than on its last
        // attribute.
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        // The style name is optional and is left out when it was never read.
        if (this.styleName != null) {
            xmlWriter.writeAttributeString("text:style-name", this.styleName);
        }
        if (this.content != null) {
            xmlWriter.writeString(this.content);
        }
        xmlWriter.writeEndElement();
    }
}
