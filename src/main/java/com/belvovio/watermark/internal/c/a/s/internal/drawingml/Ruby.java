/*
 * Models an element holding a base part, a text part and an optional text:style-name. parseContent
 * reads the style name, then hands each child whose local name is ruby-base or ruby-text to a new
 * RubyBase or RubyText built from the same reader, and skips all other children. writeElement
 * writes the style name, then both parts, always in base-then-text order under the "text" raw
 * name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Ruby extends XmlElementBase {
    private String styleName;
    private RubyBase base;
    private RubyText text;

    public Ruby(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public Ruby() {
        initEmpty();
    }

    /**
     * One table serves both lookups: children are found by local name at indexes 0 and 1, and the
     * attribute by full name at index 2.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("ruby-base", "ruby-text", "text:style-name");

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // An empty instance starts with two empty parts, so writeElement has both parts to write.
        this.base = new RubyBase();
        this.text = new RubyText();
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
                        // Using the local name lets a child match whatever prefix it carries. For
                        // example, text:ruby-base gives index 0.
                        switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                            case 0:
                                // A later child with the same name replaces the earlier one. The
                                // nested constructor consumes the child's subtree, and skipped
                                // stays false, so the loop reads on from there.
                                this.base = new RubyBase(xmlReader);
                                break;
                            case 1:
                                this.text = new RubyText(xmlReader);
                                break;
                            default:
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
                    // Only index 2 applies to attributes. An attribute whose full name is
                    // ruby-base or ruby-text hits no case and is ignored.
                    case 2:
                        this.styleName = xmlReader.getValue();
                        break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    @Override
    public void writeElement(String rawName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(rawName, name, null);
        if (this.styleName != null) {
            xmlWriter.writeAttributeString("text:style-name", this.styleName);
        }
        // The parts are written after the attribute, and in fixed order no matter how the input
        // ordered them.
        this.base.writeElement("text", xmlWriter, "ruby-base");
        this.text.writeElement("text", xmlWriter, "ruby-text");
        xmlWriter.writeEndElement();
    }
}
