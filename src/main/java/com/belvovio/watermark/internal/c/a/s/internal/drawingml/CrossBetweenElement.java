/*
 * Holds one enumerated value that is read from and written to a "val" attribute, converted by
 * CrossBetweenType.parse and format. parseAttributes fills the value and parseContent skips every
 * child node. writeElement leaves the attribute out when the value equals DEFAULT_VALUE, so
 * reading an explicit val="both" and writing it back drops that attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CrossBetweenElement extends XmlElementBase {
    private int value;
    /**
     * Computed once when the class loads; initDefaults assigns it, and writeElement compares
     * against it to decide whether to write "val".
     */
    public final static int DEFAULT_VALUE = CrossBetweenType.parse("both");
    /**
     * Serves as the attribute table and, in parseContent, as the child table; that switch has no
     * case, so every child ends up in default and is skipped.
     */
    private static final NameTable attributeNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After a skip, the node the reader was left on is examined again without calling
        // readNext, unless isEndOfElement reports true. Otherwise readNext advances, and the loop
        // ends when it returns false.
        while ((skipped && !reader.isEndOfElement()) || reader.readNext()) {
            skipped = false;
            // A node of type 15 whose local name equals the name captured on entry ends parsing of
            // this element.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), elementName)) {
                    break;
                }
            }
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // An attribute named exactly xmlns is passed over before the name lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0:
                    // A val attribute replaces the default set in initDefaults; when val is
                    // absent, that default stays.
                    value = CrossBetweenType.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so parseContent can test
        // isEmptyElement and read the children.
        reader.moveToElement();
    }

    /**
     * Instantiates from reader
     */
    public CrossBetweenElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Instantiates empty element
     */
    public CrossBetweenElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        value = DEFAULT_VALUE;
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
        // the default value is not written
        if (value != DEFAULT_VALUE) {
            writer.writeAttributeString("val", CrossBetweenType.format(value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
