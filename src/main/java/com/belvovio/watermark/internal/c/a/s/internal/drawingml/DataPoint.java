/*
 * Reads and writes an XML element made of an idx attribute, an optional formatCode attribute and a
 * text value held in a v child. parseContent reads the attributes first, then walks the children,
 * gathering the v text and skipping anything else. writeElement emits the same three parts, so a
 * parsed point writes back in the same shape.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataPoint extends XmlElementBase {
    private long index;
    private String formatCode;
    private String value;

    /**
     * One table serves two lookups: position 0 matches the v child in parseContent, and positions
     * 1 and 2 match the idx and formatCode attributes in readAttributes, so reordering the names
     * breaks both switches.
     */
    private static final NameTable attributeIndex;

    static {
        attributeIndex = new NameTable("v", "idx", "formatCode");
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops only at a type-15 node with this element's own local name, not at
        // one from a nested child.
        String elementName = reader.getLocalName();

        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // After skipElement, skip lets the next pass examine the node the reader now sits on
        // without first calling hasMoreContent, unless that node is an end element.
        while ((skip && !reader.isEndElement()) || reader.hasMoreContent()) {
            skip = false;

            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), elementName)) {
                    break;
                }
            } else if (reader.getNodeType() == 1) {
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0:
                        // The v text may come in several pieces: each later read is appended until
                        // a type-15 node is reached, and if isEmptyElement is true after the first
                        // read, that read is the whole value.
                        value = reader.readValue();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.hasMoreContent();
                            value = StringHelper.concat(value, reader.readValue());
                        }
                        break;
                    default:
                        reader.skipElement();
                        skip = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeIndex.indexOf(readLocalName(reader))) {
                // For example, "-1" parses to -1 and the mask turns it into 4294967295, while "5"
                // stays 5.
                case 1:
                    // stored as an unsigned 32-bit value
                    index = LongConverter.parseLong(reader.getAttributeValue()) & 0xffffffffL;
                    break;

                case 2:
                    formatCode = reader.getAttributeValue();
                    break;
            }
        }

        reader.finishAttributes();
    }


    public DataPoint(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPoint() {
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
    public void writeElement(String elementNS, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementNS, elementName, null);
        // idx is written on every call, even when it was never set and is still 0, while
        // formatCode is written only when it is non-null.
        writer.writeAttributeString("idx", LongConverter.format(index));
        if (formatCode != null)
            writer.writeAttributeString("formatCode", this.formatCode);
        writeTextElement("c", writer, "v", this.value, false);
        writer.writeEndElement();
    }

    public final long getIndex() {
        return this.index;
    }
    public final void setIndex(long value) {
        this.index = value;
    }

    public final String getFormatCode() {
        return this.formatCode;
    }
    public final void setFormatCode(String value) {
        this.formatCode = value;
    }

    public final String getValue() {
        return this.value;
    }
    public final void setValue(String value) {
        this.value = value;
    }

    public static abstract class Base extends Delegate {

    }

    public static abstract class Factory extends Delegate {
        public abstract DataPoint createPoint();
    }

}
