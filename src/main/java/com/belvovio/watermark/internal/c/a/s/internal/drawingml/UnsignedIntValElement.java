/*
 * Wraps one unsigned 32-bit val attribute. readAttributes stores it as a masked long, and every
 * child element is skipped. writeElement always emits val, so a new empty instance writes val with
 * the value 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class UnsignedIntValElement extends XmlElementBase {
    /**
     * Held in a long so the full unsigned range fits without turning negative.
     */
    private long value;

    public static abstract class Setter extends Delegate {
    }

    public static abstract class Adder extends Delegate {
    }

    private static final NameTable VAL_ATTRIBUTE = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        boolean isEmptyElement = false;

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;}

        // After a skip the reader already stands on the next node, so no read is needed.
        while ((isEmptyElement && !reader.isEof()) || reader.read()) {
            isEmptyElement = false;

            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), rootName)) {
                break;}

            if (reader.getNodeType() == (1)) {
                // The table has no case for elements, so every child is skipped.
                switch (VAL_ATTRIBUTE.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        isEmptyElement = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (VAL_ATTRIBUTE.indexOf(readLocalName(reader))) {
                // Example: if the parse yields the int -1, widening gives -1L and the mask turns
                // it into 4294967295.
                case 0:
                // Keep the parsed 32-bit value unsigned.
                value = LongConverter.parseUInt32(reader.getValue()) & 0xffffffffL;
                break;
            }
        }
        reader.moveToElement();
    }

    public UnsignedIntValElement(XmlReader reader) {
        initFromReader(reader);
    }

    /** The val attribute, 0 to 4294967295. */
    public final long getValue() {
        return value;
    }

    /** Sets the val attribute. */
    public final void setValue(long value) {
        // No range check is made here, so whatever is stored is what writeElement formats.
        this.value = value;
    }

    public UnsignedIntValElement() {
        initEmpty();
    }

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
    public void writeElement(String namespace, XmlWriter writer, String elementLocalName) {
      String ns = namespace;
      String localName = elementLocalName;
      writer.writeStartElement(ns, localName, null);
      // val is written on every call, even when it is 0.
      writer.writeAttributeString("val", LongConverter.formatLong(value));
      writer.writeEndElement();
    }

}
