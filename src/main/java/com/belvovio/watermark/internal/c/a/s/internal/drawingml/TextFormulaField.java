/*
 * Reads and writes an XML element carrying a named formula and an optional typed value: number,
 * currency, date, duration, boolean or string, all held as attributes. parseAttributes stores each
 * recognised attribute in its field, while parseContent skips every child element, so nothing
 * nested inside is kept. Each optional field starts at a marker set in initDefaults: type 0, NaN,
 * the minimum date and duration, and boolean -1. writeElement emits an attribute only when its
 * field differs from that marker or, for strings, is non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

public class TextFormulaField extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    private String name;
    private String formula;
    private int valueType;
    private double value;
    private String currency;
    /**
     * dateValue and timeValue are mutable holders; parsed and default values are copied into them
     * with copyTo rather than assigned.
     */
    private DateTime dateValue = new DateTime();
    private TimeSpan timeValue = new TimeSpan();
    /**
     * Three-state: -1 means absent, 1 writes "true" and any other value writes "false".
     */
    private byte booleanValue;
    private String stringValue;
    /**
     * Markers for "not set". A date or duration that parses to exactly the minimum value is
     * treated as absent and is not written.
     */
    public static final DateTime defaultDate = DateTime.MIN_VALUE.copy();
    public static final TimeSpan defaultTime = TimeSpan.MIN_VALUE.copy();
    /**
     * All nine entries are attribute names, matched by full prefixed name.
     */
    private static final NameTable attributeNames = new NameTable("text:name", "text:formula", "office:value-type",
            "office:value", "office:currency", "office:date-value",
            "office:time-value", "office:boolean-value", "office:string-value");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // Reads child nodes until the end tag of this element.
        while (((skipped && !reader.isAtEnd()) || reader.hasNextContent())
                && (reader.nodeType() != 0xf || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.nodeType() == 1) {

                // The table holds only attribute names and the switch has no case, so every child
                // element goes to skip.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getValue();
                    continue;

                case 1:
                    this.formula = reader.getValue();
                    continue;

                case 2:
                    // ValueType.parse maps the type text to an int. The value 0 counts as unset,
                    // and writeElement leaves it out.
                    this.valueType = ValueType.parse(reader.getValue());
                    continue;

                case 3:
                    // parseDouble, parseDuration and parseBoolean are helpers inherited from the
                    // base class.
                    this.value = parseDouble(reader.getValue());
                    continue;

                case 4:
                    this.currency = reader.getValue();
                    continue;

                case 5:
                    // Parsing uses the invariant culture, so the result does not depend on the
                    // host's locale settings.
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(
                            this.dateValue);
                    continue;

                case 6:
                    parseDuration(reader.getValue()).copyTo(this.timeValue);
                    continue;

                case 7:
                    this.booleanValue = parseBoolean(reader.getValue());
                    continue;

                case 8:
                    this.stringValue = reader.getValue();
                    continue;
            }
        }
        reader.finishAttributes();
    }

    public TextFormulaField(XmlReader reader) {
        initFromReader(reader);
    }

    public TextFormulaField() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.valueType = 0;
        // NaN marks "no numeric value". writeElement tests it with isNaN because NaN never equals
        // itself.
        this.value = Double.NaN;
        // Copies the shared defaults into this instance's own holders, so the static values are
        // not changed through these fields.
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
        // The name attribute is written on every call, even if none was read.
        writer.writeAttributeString("text:name", this.name);
        if (this.formula != null) {
            writer.writeAttributeString("text:formula", this.formula);
        }
        if (this.valueType != 0) {
            writer.writeAttributeString("office:value-type", ValueType.format(this.valueType));
        }
        if (!DoubleHelper.isNaN(this.value)) {
            writer.writeAttributeString("office:value", LongConverter.formatDouble(this.value));
        }
        if (this.currency != null) {
            writer.writeAttributeString("office:currency", this.currency);
        }
        if (DateTime.notEqual(this.dateValue, defaultDate)) {
            // Formats a copy of the date as year-month-day, a T separator, the time with seven
            // fractional-second digits, and the K zone specifier.
            writer.writeAttributeString("office:date-value", LongConverter.formatDate(
                    this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (TimeSpan.notEqual(this.timeValue, defaultTime)) {
            writer.writeAttributeString("office:time-value", formatDuration(this.timeValue.copy()));
        }
        // Example: a parsed value giving 1 writes "true", 0 writes "false", and the default -1
        // writes nothing.
        if (this.booleanValue != -1) {
            writer.writeAttributeString("office:boolean-value", this.booleanValue == 1 ? "true" : "false");
        }
        if (this.stringValue != null) {
            writer.writeAttributeString("office:string-value", this.stringValue);
        }
        writer.writeEndElement();
    }

    /**
     * Empty abstract Delegate subclasses; nothing in this class uses them.
     */
    public abstract static class AppendHandler extends Delegate {
    }

    public abstract static class AddHandler extends Delegate {
    }
}
