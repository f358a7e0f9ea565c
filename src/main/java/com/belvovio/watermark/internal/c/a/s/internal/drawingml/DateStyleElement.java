/*
 * Reads and writes one XML element that carries two optional attributes, number:style and
 * number:calendar, and no children of its own. Parsing stores the attributes and skips every
 * nested element. Writing emits an empty element and leaves out each attribute that is still at
 * its default, so only values that differ from the defaults survive a round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DateStyleElement extends XmlElementBase {

    private int styleType;
    private String calendar;
    /**
     * Codec id for the value "short". It is both the default style and the value that writeElement
     * leaves out.
     */
    public static final int shortId = NumberStyleCodec.parse("short");
    private static final NameTable attributeNames = new NameTable(
            "number:style",
            "number:calendar");

    public DateStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DateStyleElement() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so that the next loop test checks for an end element instead of
        // advancing again. The loop stops at the end tag whose name matches this element's name.
        boolean ignoreMoveToNext = false;
        // after skipElement the reader already stands on the next node
        while ((ignoreMoveToNext && !reader.isEndElement() || reader.moveToNext())
                && !(reader.getNodeType() == 15/*XmlNodeType.END_ELEMENT*/ && StringHelper.equals(reader.getName(), elementName))) {
            ignoreMoveToNext = false;
            if (reader.getNodeType() == 1/*XmlNodeType.ELEMENT*/) {
                // The switch has no cases, so every child element is skipped whole.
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
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // An attribute whose name is not in the table matches no case and is ignored.
            switch (attributeNames.index_of(readLocalName(reader))) {
                case 0:
                    styleType = NumberStyleCodec.parse(reader.getValue());
                    break;
                case 1:
                    calendar = reader.getValue();
                    break;
            }
        }
        reader.finishAttributes();
    }

    @Override
    protected void initDefaults() {
        styleType = shortId;  // = DEFAULT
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

        // A style read as "short" parses to shortId and is not written back, so it looks the same
        // as an absent attribute on output.
        if (styleType != shortId) {
            writer.writeAttribute("number:style", NumberStyleCodec.format(styleType));
        }
        if (calendar != null) {
            writer.writeAttribute("number:calendar", calendar);
        }

        writer.writeEndElement();
    }
}
