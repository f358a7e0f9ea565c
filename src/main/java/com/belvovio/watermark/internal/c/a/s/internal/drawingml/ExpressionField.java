/*
 * Reads and writes an element whose attributes hold a formula, a typed office value (number,
 * currency, date, duration, boolean or string), a display mode and a data style name, plus its
 * text content. parseContent reads the attributes first through readAttributes, then walks the
 * body: it skips each child element and appends text to content until the matching end element.
 * initDefaults sets a sentinel in each field, and writeElement writes an attribute only when its
 * field differs from that sentinel, so an attribute that was absent stays absent after a round
 * trip.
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

public class ExpressionField extends XmlElementBase {
    private String formula;
    private int valueType;
    private double value;
    private String currency;
    private DateTime dateValue = new DateTime();
    private TimeSpan timeValue = new TimeSpan();
    private byte booleanValue;
    private String stringValue;
    private int display;
    private String dataStyleName;
    private String content;
    final public static DateTime defaultDate = DateTime.DEFAULT_VALUE.copy();
    final public static TimeSpan defaultTime = TimeSpan.DEFAULT_VALUE.copy();
    /**
     * Positions here are the case numbers in readAttributes. Child element names are looked up in
     * this table too, but every result falls to the skip branch.
     */
    private static final NameTable attributeNames = new NameTable("text:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "text:display", "style:data-style-name");

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is kept, so the end-element test compares the prefix as well as the
        // local name.
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) { return; }

        // After skip() the reader already stands on the next node, so the loop must test that node
        // instead of reading past it.
        boolean needReadNode = false;

        while ((needReadNode && !reader.isEof()) || reader.read()) {
            // This test runs before the flag is reset, so an end tag reached by a skip also ends
            // the loop.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) { break; }

            needReadNode = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            needReadNode = true;
                            // This continues the while loop, not the switch, so a skipped element
                            // never reaches the text step below.
                            continue;
                    }
                default:
                    break;
            }

            switch (reader.getNodeType()) {
                case 3:
                case 13:
                case 14:
                    // Text from nodes of types 3, 13 and 14 is appended in document order, so text
                    // on both sides of a skipped child joins into one string.
                    content = StringHelper.concat(content, reader.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not field data.
            if ("xmlns".equals(reader.getPrefix())) { continue; }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    formula = reader.getValue();
                    break;
                case 1:
                    valueType = ValueType.parse(reader.getValue());
                    break;
                case 2:
                    // A parsed "3.5" is stored as 3.5 and later written back through formatDouble.
                    // With no office:value the field stays NaN and nothing is written.
                    value = parseDouble(reader.getValue());
                    break;
                case 3:
                    currency = reader.getValue();
                    break;
                case 4:
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariant(), 16).copyTo(dateValue);
                    break;
                case 5:
                    parseDuration(reader.getValue()).copyTo(timeValue);
                    break;
                case 6:
                    booleanValue = parseBoolean(reader.getValue());
                    break;
                case 7:
                    stringValue = reader.getValue();
                    break;
                case 8:
                    display = FieldValueMode.parse(reader.getValue());
                    break;
                case 9:
                    dataStyleName = reader.getValue();
                    break;
                default:
                    break;
            }
        }

        // Moving back to the element lets the isEmptyElement check in parseContent test the
        // element itself and not its last attribute.
        reader.moveToElement();
        return;
    }

    public ExpressionField(XmlReader reader) {
        initFromReader(reader);
    }

    public ExpressionField() {
        initNew();
    }

    @Override
    protected void initDefaults() {

        valueType = 0;
        // These are the "absent" sentinels that writeElement tests. NaN marks no value, -1 marks
        // no boolean, and the shared defaults mark no date or time.
        value = Double.NaN;
        defaultDate.copyTo(dateValue);
        defaultTime.copyTo(timeValue);
        booleanValue = -1;
        display = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);

        if (formula != null) {
            writer.writeAttributeString("text:formula", formula);
        }
        if (valueType != 0) {
            writer.writeAttributeString("office:value-type", ValueType.format(valueType));
        }
        if (!DoubleHelper.isNaN(value)) {
            writer.writeAttributeString("office:value", LongConverter.formatDouble(value));
        }
        if (currency != null) {
            writer.writeAttributeString("office:currency", currency);
        }
        // Copies are passed to the formatters so the stored date and time are never handed out.
        if (DateTime.notEquals(dateValue, defaultDate)) {
            writer.writeAttributeString("office:date-value", LongConverter.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (TimeSpan.notEquals(timeValue, defaultTime)) {
            writer.writeAttributeString("office:time-value", formatDuration(timeValue.copy()));
        }
        if (booleanValue != -1) {
            // Any parsed boolean other than 1 is written back as "false".
            writer.writeAttributeString("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }
        if (stringValue != null) {
            writer.writeAttributeString("office:string-value", stringValue);
        }
        if (display != 0) {
            writer.writeAttributeString("text:display", FieldValueMode.format(display));
        }
        if (dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", dataStyleName);
        }

        // Collected text goes after all the attributes, since attributes can only be written
        // before content.
        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }
}
