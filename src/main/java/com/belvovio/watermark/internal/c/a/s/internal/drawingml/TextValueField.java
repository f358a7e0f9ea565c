/*
 * Reads and writes an XML element for a text field: a fixed flag, a name, a data-style name, an
 * optional typed value (number, date, duration, boolean or string) and text content.
 * parseAttributes stores the recognised attributes. parseContent skips child elements and joins
 * the values of node types 3, 0xd and 0xe into textContent. writeElement writes back only the
 * attributes that differ from the markers set in initDefaults, then writes the collected text
 * through writeRaw.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

public class TextValueField extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Three-state, like booleanValue: -1 means absent, 1 writes "true" and any other value writes
     * "false".
     */
    private byte fixed;
    private String name;
    private String dataStyleName;
    private double value;
    private DateTime dateValue = new DateTime();
    private TimeSpan timeValue = new TimeSpan();
    private byte booleanValue;
    private String stringValue;
    private String textContent;

    /**
     * The minimum date and duration mark "not set". A parsed value equal to one of them is not
     * written back.
     */
    public static final DateTime defaultDate = DateTime.MIN_VALUE.copy();
    public static final TimeSpan defaultTime = TimeSpan.MIN_VALUE.copy();
    private static final NameTable attributeNames = new NameTable("text:fixed", "text:name", "style:data-style-name", "office:value", "office:date-value",
            "office:time-value", "office:boolean-value", "office:string-value");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop stops only at an end node with this element's name.
        String tempName = reader.getName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean skipNode = false;
        // Reads child nodes until the end tag of this element, collecting text nodes.
        while ((skipNode && !reader.isAtEnd() || reader.hasNextContent())
                && (reader.nodeType() != 0xf || !StringHelper.equals(reader.getName(), tempName))) {
            skipNode = false;
            // The braceless if covers only the switch. Every path in it ends in continue, so the
            // text check below runs only for nodes of other types.
            if (reader.nodeType() == 1)
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipNode = true;
                        continue;
                }

            // Text pieces are joined in the order read; textContent stays null when no such node
            // appears.
            if (reader.nodeType() == 3 || reader.nodeType() == 0xd || reader.nodeType() == 0xe)
                this.textContent = StringHelper.concat(this.textContent, reader.getValue());
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (attributeNames.indexOf(reader.getName())) {
                // Here break leaves only the switch, and the while loop then moves to the next
                // attribute, the same effect as continue.
                case 0:
                    this.fixed = parseBoolean(reader.getValue());
                    break;
                case 1:
                    this.name = reader.getValue();
                    break;
                case 2:
                    this.dataStyleName = reader.getValue();
                    break;
                case 3:
                    this.value = parseDouble(reader.getValue());
                    break;
                case 4:
                    // The invariant culture keeps date parsing independent of the host locale.
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(
                            this.dateValue);
                    break;
                case 5:
                    parseDuration(reader.getValue()).copyTo(this.timeValue);
                    break;
                case 6:
                    this.booleanValue = parseBoolean(reader.getValue());
                    break;
                case 7:
                    this.stringValue = reader.getValue();
                    break;

            }
        }
        reader.finishAttributes();
    }

    public TextValueField(XmlReader reader) {
        initFromReader(reader);
    }

    public TextValueField() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // fixed and booleanValue start at -1 and value starts at NaN; all three mean "no
        // attribute" to writeElement.
        this.fixed = -1;
        this.value = Double.NaN;
        // Defaults are copied into the instance holders so the shared static values stay
        // untouched.
        defaultDate.copyTo(this.dateValue);
        defaultTime.copyTo(this.timeValue);
        this.booleanValue = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespaceUri, XmlWriter writer, String localName) {
        writer.writeStartElement(namespaceUri, localName, null);
        if (this.fixed != -1) {
            writer.writeAttributeString("text:fixed", this.fixed == 1 ? "true" : "false");
        }
        // The name is written on every call.
        writer.writeAttributeString("text:name", this.name);
        if (this.dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }
        if (!DoubleHelper.isNaN(this.value)) {
            writer.writeAttributeString("office:value", LongConverter.formatDouble(this.value));
        }
        if (DateTime.notEqual(this.dateValue, defaultDate)) {
            // The date is written as year-month-day, a T separator, the time with seven
            // fractional-second digits, and the K zone specifier.
            writer.writeAttributeString("office:date-value", LongConverter.formatDate(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (TimeSpan.notEqual(this.timeValue, defaultTime)) {
            writer.writeAttributeString("office:time-value", formatDuration(this.timeValue.copy()));
        }
        if (this.booleanValue != -1) {
            writer.writeAttributeString("office:boolean-value", this.booleanValue == 1 ? "true" : "false");
        }
        if (this.stringValue != null) {
            writer.writeAttributeString("office:string-value", this.stringValue);
        }
        // The text content is written after every attribute and before the end tag.
        if (this.textContent != null) {
            writer.writeRaw(this.textContent);
        }
        writer.writeEndElement();
    }
}
