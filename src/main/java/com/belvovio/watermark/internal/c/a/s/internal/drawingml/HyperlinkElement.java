/*
 * Reads and writes an XML element that has only an href attribute and a type attribute. Any child
 * elements are skipped and text is ignored. The type is kept as an XLinkType code and, when the
 * element is written, is left out if it equals the code for "simple".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Этот класс определяет гиперссылку.
 */
public class HyperlinkElement extends XmlElementBase {
    private String href;
    private int type; // enum
    /**
     * The code XLinkType gives for "simple". It is used both as the default and as the value that
     * writeElement leaves out.
     */
    public static final int SIMPLE_TYPE = XLinkType.parse("simple");

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean succeeded = false;
        // The table holds only attribute names and the switch has no cases, so every child element
        // is skipped. After a skip, succeeded makes the next test check only isEof.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getName();
                int tableElement = attributeIndex.indexOf(elementName);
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
        // Without an xlink:type attribute the type is the "simple" code, so reading and then
        // writing drops nothing.
        type = SIMPLE_TYPE;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    private static final NameTable attributeIndex = new NameTable("xlink:href", "xlink:type");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                case 0:
                    href = reader.getValue();
                    break;
                case 1:
                    // A type that parses to the "simple" code is indistinguishable from a missing
                    // attribute and is not written back.
                    type = XLinkType.parse(reader.getValue());
                    break;
            }
        }

        reader.endAttributes();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // xlink:href is written with no null check.
        writer.writeAttribute("xlink:href", this.href);

        // enum attribute /////////////////////////////
        if (this.type != SIMPLE_TYPE) {
            writer.writeAttribute("xlink:type", XLinkType.format(this.type));

        }

        writer.writeEndElement();
    }

    /**
     * @param reader XmlReader to load element from.
     */
    public HyperlinkElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HyperlinkElement() {
        initEmpty();
    }

    /**
     * Empty abstract Delegate subclasses with no members of their own.
     */
    public static abstract class TypeMarker extends Delegate {
    }

    public static abstract class KindMarker extends Delegate {
    }
}
