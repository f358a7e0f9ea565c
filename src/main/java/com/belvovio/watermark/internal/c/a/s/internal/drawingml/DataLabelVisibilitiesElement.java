/*
 * Holds three tri-state flags, seriesName, categoryName and value, read from attributes of one XML
 * element and written back as "1" or "0" attributes. Every child element is skipped, so only
 * attributes carry data. initDefaults sets each flag to -1 before any attribute is read, and
 * writeElement omits any flag still at -1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataLabelVisibilitiesElement extends XmlElementBase {
    /**
     * Each flag holds either -1 or the byte parseBoolean returned for its attribute.
     */
    private byte seriesName;
    private byte categoryName;
    private byte value;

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
                // The switch has only a default, so every child element is skipped whole.
                switch (visibilityAttributes.indexOf(reader.readName())) {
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
            // Indices 0 to 2, matched by local name, pick which flag receives the parsed
            // attribute; other attributes are ignored.
            int enumVal = visibilityAttributes.indexOf(readLocalName(reader));

            switch (enumVal) {
                case 0:
                    seriesName = parseBoolean(reader.getAttributeValue());
                    break;
                case 1:
                    categoryName = parseBoolean(reader.getAttributeValue());
                    break;
                case 2:
                    value = parseBoolean(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataLabelVisibilitiesElement(XmlReader reader) {
        initFromReader(reader);
    }


    public DataLabelVisibilitiesElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks an attribute that is not set
        seriesName = (byte) -1;
        categoryName = (byte) -1;
        value = (byte) -1;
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
        if (seriesName != -1) {
            // Any stored value other than 1 is written as "0": a flag parsed to 0 writes "0",
            // while one left at -1 is not written at all.
            writer.writeAttribute("seriesName", (seriesName == 1) ? "1" : "0");
        }
        if (categoryName != -1) {
            writer.writeAttribute("categoryName", (categoryName == 1) ? "1" : "0");
        }
        if (value != -1) {
            writer.writeAttribute("value", (value == 1) ? "1" : "0");
        }
        writer.writeEndElement();
    }

    private static final NameTable visibilityAttributes = new NameTable("seriesName", "categoryName", "value");

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Mutator extends Delegate {
    }
}
