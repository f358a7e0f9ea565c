/*
 * Maps an XML element with number formatting attributes (textual, possessive-form, style and
 * calendar) onto fields and back. Parsing copies those attributes and skips every child element.
 * Writing emits each attribute only when it differs from the value initDefaults assigns, or, for
 * calendar, only when it is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NumberFormatElement3 extends XmlElementBase {
    /**
     * Computed at class load and used both as the default style and as the marker for omitting
     * number:style on output.
     */
    public static final int SHORT_STYLE = NumberStyleCodec.parseStyle("short");
    /**
     * Entry positions are the case numbers in readAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("number:textual", "number:possessive-form", "number:style", "number:calendar");
    private String calendar;
    private boolean possessiveForm;
    private int style;
    private boolean textual;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowNextRead = false;
        String startTag = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // After a skipped node the reader already stands on the next node, so no further read is needed
        while ((allowNextRead && !reader.isClosed() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startTag))) {
            allowNextRead = false;
            if (reader.getNodeType() == 1) {
                // No case other than default exists, so every child element is skipped.
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    default:
                        reader.skipNode();
                        allowNextRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    case 0:
                        this.textual = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                    case 1:
                        this.possessiveForm = LongConverter.parseBoolean(reader.getAttributeValue());
                        break;
                    case 2:
                        // Style text is turned into an int by NumberStyleCodec.parseStyle and back
                        // into text by formatStyle on output, while the two flags go through
                        // LongConverter.parseBoolean.
                        this.style = NumberStyleCodec.parseStyle(reader.getAttributeValue());
                        break;
                    case 3:
                        this.calendar = reader.getAttributeValue();
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public NumberFormatElement3(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberFormatElement3() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.textual = false;
        this.possessiveForm = false;
        // calendar gets no default here, so an element without that attribute writes none back.
        this.style = SHORT_STYLE;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (this.textual) {
            // Written only when true, so the value is always true; a parsed false comes out as an
            // absent attribute.
            writer.writeAttribute("number:textual", this.textual ? "true" : "false");
        }
        if (this.possessiveForm) {
            writer.writeAttribute("number:possessive-form", this.possessiveForm ? "true" : "false");
        }
        // For example, a parsed style of short equals SHORT_STYLE and is left out, while any other
        // parsed style is written back through formatStyle.
        if (this.style != SHORT_STYLE) {
            writer.writeAttribute("number:style", NumberStyleCodec.formatStyle(this.style));
        }
        if (this.calendar != null) {
            writer.writeAttribute("number:calendar", this.calendar);
        }
        writer.endElement();
    }
}
