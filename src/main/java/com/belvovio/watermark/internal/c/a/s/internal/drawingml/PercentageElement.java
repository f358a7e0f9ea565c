/*
 * Holds one enumerated value that is read from and written to a "val" attribute, converted by
 * PercentageType.parse and format. parseAttributes fills the value, parseContent skips every
 * child, and writeElement always writes the attribute back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PercentageElement extends XmlElementBase {
    private int value;
    /**
     * Computed once when the class loads and assigned by initDefaults, so an element without "val"
     * reads as this value.
     */
    public final static int DEFAULT_VALUE = PercentageType.parse("percentage");
    /**
     * Also used for child lookups in parseContent, where no case exists, so all children are
     * skipped.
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
        // After a skip, the current node is re-examined unless isEndOfElement reports true;
        // otherwise readNext advances, and the loop ends once it returns false.
        while ((skipped && !reader.isEndOfElement()) || reader.readNext()) {
            skipped = false;
            // A type-15 node carrying this element's own local name stops the loop.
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
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0:
                    // A val attribute replaces the default from initDefaults; when it is absent,
                    // that default remains.
                    value = PercentageType.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        // Returns the reader to the element node so parseContent can test isEmptyElement.
        reader.moveToElement();
    }

    /**
     * Instantiates from reader
     */
    public PercentageElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Instantiates empty element
     */
    public PercentageElement() {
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
        // Written even when value equals DEFAULT_VALUE, unlike CrossBetweenElement.writeElement,
        // which omits its default.
        writer.writeAttributeString("val", PercentageType.format(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
