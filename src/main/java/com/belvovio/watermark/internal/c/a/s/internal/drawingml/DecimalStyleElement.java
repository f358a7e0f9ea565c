/*
 * Reads and writes one XML element with two optional attributes: number:style, parsed through
 * NumberStyleCodec, and number:decimal-places, an integer parsed through LongConverter. Every
 * nested element is skipped on read. On write, each attribute equal to its default (the "short"
 * style, zero places) is left out, and an instance holding only defaults produces an empty
 * element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DecimalStyleElement extends XmlElementBase {

    /**
     * Codec id of number:style; starts as shortId.
     */
    private int styleType;
    /**
     * Zero is both the default and the value that writeElement does not write.
     */
    private int decimalPlaces;
    public static final int shortId = NumberStyleCodec.parse("short");
    private static final NameTable attributeNames = new NameTable(
            "number:style",
            "number:decimal-places");

    public DecimalStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DecimalStyleElement() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipElement the flag stops one extra advance. The loop ends at the end tag whose
        // name equals the name captured above.
        boolean ignoreMoveToNext = false;
        // after skipElement the reader already stands on the next node
        while ((ignoreMoveToNext && !reader.isEndElement() || reader.moveToNext())
                && !(reader.getNodeType() == 15/*XmlNodeType.END_ELEMENT*/ && StringHelper.equals(reader.getName(), elementName))) {
            ignoreMoveToNext = false;
            if (reader.getNodeType() == 1/*XmlNodeType.ELEMENT*/) {
                // The switch has no cases, so every child element is skipped.
                switch (attributeNames.index_of(reader.getName())) {
                    default:
                        reader.skipElement();
                        ignoreMoveToNext = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // An attribute named exactly xmlns is passed over before the table lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.index_of(readLocalName(reader))) {
                case 0:
                    styleType = NumberStyleCodec.parse(reader.getValue());
                    break;
                case 1:
                    decimalPlaces = LongConverter.parse(reader.getValue());
                    break;
            }
        }
        // Called once, after every attribute has been visited.
        reader.finishAttributes();
    }

    @Override
    protected void initDefaults() {
        styleType = shortId;  // = DEFAULT
        decimalPlaces = 0;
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

        if (styleType != shortId) {
            writer.writeAttribute("number:style", NumberStyleCodec.format(styleType));
        }
        // Example: number:decimal-places="2" is stored as 2 and written back through
        // LongConverter.format. An input of "0" is read as 0 and dropped on output.
        if (decimalPlaces != 0) {
            writer.writeAttribute("number:decimal-places", LongConverter.format(decimalPlaces));
        }

        writer.writeEndElement();
    }
}
