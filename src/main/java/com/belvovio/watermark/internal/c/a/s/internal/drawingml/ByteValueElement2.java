/*
 * Holds one byte taken from the "val" attribute of an XML element and written back to it. Parsing
 * reads the attributes first, then walks the children up to the element's own end tag and skips
 * every child, because the switch has only a default case. Writing emits an empty element that
 * carries "val" only when the byte differs from 30, the value initDefaults sets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class ByteValueElement2 extends XmlElementBase {
    private byte value;
    private static final NameTable attributeNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            // Node type 15 is an end element, 1 a start element.
            if ((reader.getNodeType() != 15) || !StringHelper.equals(reader.getLocalName(), startName)) {
                // Clearing the flag makes the next pass call read() again instead of reusing the
                // current node.
                skipped = false;
            } else {
                break;
            }


            if (reader.getNodeType() != 1) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    // skip() passes over the whole child subtree and leaves the reader on the node
                    // after it, so the flag stops the loop from reading past that node.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations show up as attributes with the xmlns prefix and are passed
            // over, so they never reach the name lookup.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0:
                    value = LongConverter.toByte(reader.getValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element node, which the
        // isEmptyElement test and the child loop rely on.
        reader.moveToElement();
    }


    public ByteValueElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public ByteValueElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.value = 30;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The default value 30 is not written.
        if ((this.value & 0xFF) != 30) {
            writer.writeAttributeString("val", LongConverter.fromByte(this.value));
        }
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }


    public static abstract class Builder extends Delegate {
        public abstract ByteValueElement2 create();

    }

    public static abstract class Base extends Delegate {

    }
}
