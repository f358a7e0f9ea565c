/*
 * Holds a day-of-week element for DateStyle, keeping a NumberStyleCodec style code and an optional
 * calendar string. readAttributes fills both from qualified attribute names, and parseContent
 * skips any child elements. writeElement emits each attribute only when it differs from its
 * default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DayOfWeekElement extends XmlElementBase {
    /**
     * Starts at SHORT_VALUE through initDefaults. writeElement omits it at that value, so an
     * explicit "short" in the input does not survive output.
     */
    private int styleIndex;

    /**
     * Written only when non-null, which means only after a number:calendar attribute was read.
     */
    private String calendar;

    public static final int SHORT_VALUE = NumberStyleCodec.parse("short");

    // Attribute names, looked up by index
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("number:style", "number:calendar");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Walk the child nodes until the end tag of this element
        for (boolean unknown = false; (unknown && !reader.isEndElement() || reader.isText()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)); ) {
            unknown = false;
            if (reader.getNodeType() == 1)
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        unknown = true;
                        continue;
                }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    styleIndex = NumberStyleCodec.parse(reader.readValue());
                    continue;

                case 1:
                    calendar = reader.readValue();
                    continue;
            }
        }
        // Leaves the reader on the element so that the isEmptyElement check in parseContent
        // applies to it.
        reader.moveToElement();
    }

    public DayOfWeekElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DayOfWeekElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        styleIndex = SHORT_VALUE;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elemPrefix, XmlWriter writer, String elemLocalName) {
        writer.writeStartElement(elemPrefix, elemLocalName, null);
        if (styleIndex != SHORT_VALUE)
            writer.writeAttribute("number:style", NumberStyleCodec.format(styleIndex));
        if (calendar != null)
            writer.writeAttribute("number:calendar", calendar);
        writer.writeEndElement();
    }

}
