/*
 * Wraps a single byte taken from the val attribute of its element, with 0 as the default. Parsing
 * reads the attributes, returns early for a self-closing tag, and otherwise skips every child
 * element up to the matching end tag. Writing leaves val out when the byte is 0, so an absent val
 * and val="0" are both written back without the attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ByteValElement extends XmlElementBase {
    private byte value;
    /**
     * Only "val" is listed. In parseContent no index has its own case, so children are always
     * skipped, whatever their name.
     */
    private static final NameTable attrNames = new NameTable("val");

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
                switch (ByteValElement.attrNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    /**
     * Skips namespace declarations with the xmlns prefix and parses val with LongConverter.toByte.
     * It ends with moveToElement, so the isEmptyElement and read calls that follow start from the
     * element again.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ByteValElement.attrNames.indexOf(readLocalName(reader))) {
                case 0: {
                    this.value = LongConverter.toByte(reader.getValue());
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public ByteValElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public ByteValElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Zero is the value that writeElement treats as absent.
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
        // A value of 0 writes no attribute. Any other byte, such as 5, is written as val through
        // LongConverter.byteToString.
        if (this.value != 0) {
            writer.writeAttributeString("val", LongConverter.byteToString(this.value));
        }
        writer.writeEndElement();
    }

    public final byte getValue() {
        return this.value;
    }

    public final void setValue(final byte value) {
        this.value = value;
    }

    /**
     * Base and Factory are delegate types; a Factory subclass implements create to produce new
     * instances.
     */
    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract ByteValElement create();
    }
}
