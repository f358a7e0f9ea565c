/*
 * Keeps an unsigned 16-bit value from the val attribute in an int field, read with
 * LongConverter.toUShort and written with ushortToString. Parsing reads the attributes, returns on
 * a self-closing tag, and otherwise skips each child element until the element's own end tag.
 * Writing leaves val out when the low 16 bits are zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class IntValElement extends XmlElementBase {
    /**
     * setValue accepts any int, but writeElement tests only the low 16 bits. So 65536 (low bits 0)
     * is written with no val attribute, the same as 0, while 65537 (low bits 1) gets one.
     */
    private int value;
    private static final NameTable attrNames= new NameTable("val");
    @Override
    protected void parseContent(final XmlReader reader) {
        final String elementLocalName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while (((skip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), elementLocalName))) {
            skip = false;
            if (reader.getNodeType() == 1) {
                switch (IntValElement.attrNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    /**
     * Ignores xmlns-prefixed attributes and handles only val. It then moves back to the element,
     * so parseContent continues from the element node.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (IntValElement.attrNames.indexOf(readLocalName(reader))) {
                case 0: {
                    // toUShort reads the attribute as an unsigned 16-bit number, which is stored
                    // in the int field.
                    this.value = LongConverter.toUShort(reader.getValue());
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public IntValElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public IntValElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 0 is the value that writeElement treats as absent.
        this.value = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // Only the low 16 bits of the value count.
        if ((this.value & 65535) != 0x0) {
            writer.writeAttributeString("val", LongConverter.ushortToString(this.value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }

    public abstract static class Base extends Delegate {
    }

    /**
     * Factory subclasses implement create to produce new instances for delegate callers.
     */
    public abstract static class Factory extends Delegate {
        public abstract IntValElement create();
    }
}
