/*
 * Holds an auto-numbering element with two attributes: a numbering type kept as a byte code, and a
 * start value. initDefaults gives these 0 and 1. Parsing reads only the attributes; every child
 * element is skipped. Writing always emits type, but emits startAt only when it is not 1, so
 * absent values round-trip without being added.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TextAutoNumber extends XmlElementBase {
    private byte type;
    private int startAt;

    public TextAutoNumber(XmlReader reader) {
        initFromReader(reader);
    }

    public TextAutoNumber() {
        initNew();
    }

    @Override
    protected void initDefaults() {
        type = 0;
        startAt = 1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("type", "startAt");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set after skip(), which has already moved the reader to the next node. It stops the loop
        // condition from calling read() and losing that node.
        boolean throwOnUnknownElement = false;
        // node type 1: element start, 15: element end
        while ((throwOnUnknownElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            throwOnUnknownElement = false;
            if (reader.getNodeType() == 1) {
                // ATTRIBUTE_NAMES has no cases here, so every child element takes the default
                // branch and is discarded.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        throwOnUnknownElement = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations appear to the reader as attributes; they carry no data for
            // this element and are ignored.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    // The text is converted to a byte code through AutoNumberTypeMapper.
                    // writeElement turns it back into text with the same mapper's toXml.
                    type = AutoNumberTypeMapper.fromXml(reader.getValue());
                    break;
                case 1:
                    startAt = LongConverter.parseInt(reader.getValue());
                    break;
                // Unrecognised attributes are not stored, so they are absent when the element is
                // written again.
                default:
                    /* skipping */
            }
        }
        // Returns the reader from the last attribute to the element node itself. parseContent then
        // asks isEmptyElement and reads children relative to the element, not an attribute.
        reader.moveToElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // This is written even if the input had no type attribute, in which case it is code 0 from
        // initDefaults.
        writer.writeAttributeString("type", AutoNumberTypeMapper.toXml(type));
        // For example, startAt 1 writes no attribute, while startAt 5 writes startAt="5" through
        // formatInt.
        if (startAt != 1)
            writer.writeAttributeString("startAt", LongConverter.formatInt(startAt));
        writer.writeEndElement();
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte value) {
        type = value;
    }

    public final int getStartAt() {
        return startAt;
    }

    public final void setStartAt(int value) {
        startAt = value;
    }
}
