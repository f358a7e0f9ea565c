/*
 * Reads and writes an XML element whose only data is an idx attribute, kept as an unsigned 32-bit
 * number. Child elements are skipped whole during parsing, and writeElement emits the element with
 * idx and no content.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataPointIndexElement extends XmlElementBase {

    /**
     * Stays 0 when no idx attribute is read.
     */
    private long index;

    @Override
    protected void parseContent(final XmlReader reader) {
        String end = reader.readName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean handled = false;
        do {
            // The reader is not advanced right after a skipped child unless it is at an end of
            // element; a false advance ends parsing at end of input.
            if ((handled && (!reader.isEndOfElement()))
                    || reader.advance()) {
                handled = false;
            } else {
                break;
            }
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.readName(), end)) {
                    break;
                } else {
                    continue;
                }
            }

            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped.
                switch (indexAttribute.indexOf(reader.readName())) {
                    default:
                        reader.skipElement();
                        handled = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            int enumVal = indexAttribute.indexOf(readLocalName(reader));

            switch (enumVal) {
                case 0:
                    // stored as an unsigned 32-bit value
                    index = LongConverter.parse(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataPointIndexElement(XmlReader reader) {
        initFromReader(reader);
    }


    public DataPointIndexElement() {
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
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // idx is written unconditionally, because the field has no unset marker.
        writer.writeAttribute("idx", LongConverter.format(index));
        writer.writeEndElement();
    }

    private static final NameTable indexAttribute = new NameTable("idx");

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Mutator extends Delegate {
    }
}
