/*
 * Reads a byte from an element's val attribute and writes it back as val on every write. No
 * default is kept: initDefaults sets nothing, so an element read without val, or built with the
 * no-argument constructor, holds 0 and writes val formatted from 0. parseContent reads the
 * attributes first, then skips all child elements up to the element's own end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ByteValueElement extends XmlElementBase {

    /**
     * Java gives this field 0 until readAttributes or setValue assigns it.
     */
    private byte value;

    /**
     * Index 0 is "val". Child elements never match a case, so they are all skipped.
     */
    private static final NameTable nameTable = new NameTable(
            "val");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Reads on unless a skipped child already moved the reader; stops at this element's end tag
        // (node type 1 is an element start, 15 an end element).
        boolean exit = false;
        while ((exit && !reader.isEof()) || reader.read()) {
            exit = false;
            if (reader.getNodeType() == 1) {
                // Only the default branch exists, so every child element is skipped.
                switch (nameTable.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        exit = true;
                        break;
                }
            } else if (reader
                    .getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), elementName))
                return;
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over and never parsed as a value.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (nameTable.indexOf(readLocalName(reader))) {
                case 0:
                    // Only the val attribute is converted. Other attributes are ignored.
                    value = LongConverter.parseByte(reader.getValue());
                    break;
            }
        }
        // Puts the reader back on the element, so isEmptyElement in parseContent tests the element
        // rather than its last attribute.
        reader.moveToElement();
    }

    public ByteValueElement(XmlReader reader) {
       initFromReader(reader);
    }

    public ByteValueElement() {
        initEmpty();
    }

    /**
     * Intentionally sets nothing, so the field's zero is the starting value.
     */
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
    public void writeElement(String formatPrefix, XmlWriter writer,
                                   String elementName) {
        writer.writeStartElement(formatPrefix, elementName, null);
        // Written unconditionally, because there is no default to compare against. Example: a
        // value of 0 still produces val.
        writer.writeAttributeString("val", LongConverter.formatByte(value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }

    public abstract static class Descriptor extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        abstract public ByteValueElement createInstance();
    }
}
