/*
 * Holds one integer taken from the val attribute. It is decoded by BuiltInUnitCodec.parse on read
 * and encoded by BuiltInUnitCodec.format on write, and any child elements are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ValueElement3 extends XmlElementBase {
    private int value;

    /**
     * Serves the attribute lookup in readAttributes; child names are looked up here too, but the
     * child switch has only a default, so every child is skipped.
     */
    private static final StringSwitchMap childNames = new StringSwitchMap("val");

    @Override
    protected void parseContent(XmlReader reader) {
        final String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean needReadNext = false;
        while ((needReadNext && !reader.isEndOfElement()) || reader.hasMore()) {
            needReadNext = false;
            switch (reader.getNodeType()) {
                case 15: // endelement
                    if (StringHelper.equals(reader.getName(), localName))
                        return;
                    break;

                case 1: // start element
                    switch (childNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            needReadNext = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (childNames.indexOf(readLocalName(reader))) {
                case 0: // val
                    // A missing val attribute leaves value at 0, as set by initDefaults.
                    value = BuiltInUnitCodec.parse(reader.getAttributeValue());
                    break;

                default:
                    break;
            }
        }
        // Moves back from the attributes to the element, so the isEmpty check in parseContent
        // refers to the element.
        reader.moveToElement();
    }

    public ValueElement3(XmlReader reader) {
        initFromReader(reader);
    }

    public ValueElement3() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        value = 0;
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
        // Zero is treated as the default and omitted, so a source element whose val decodes to 0
        // is written back with no val attribute.
        if (value != 0)
            writer.writeAttributeString("val", BuiltInUnitCodec.format(value));
        writer.writeEndElement(); // localName
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
