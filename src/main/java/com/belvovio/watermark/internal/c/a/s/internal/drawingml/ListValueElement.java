/*
 * Models one typed value in a form list property. readAttributes fills a numeric value, a
 * currency, a date, a duration, a tri-state boolean and a string from office: attributes.
 * parseContent then skips any child elements. initDefaults gives each field a sentinel: NaN, the
 * shared default date and time, or -1. writeElement writes an attribute only when its field
 * differs from that sentinel or is non-null.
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

public class ListValueElement extends XmlElementBase {
    private double value;
    private String currency;
    private DateTime dateValue = new DateTime();
    private TimeSpan timeValue = new TimeSpan();
    /**
     * A tri-state flag: -1 means unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte booleanValue;
    private String stringValue;
    /**
     * Shared defaults that initDefaults copies into each instance and that writeElement compares
     * against to decide whether to write the date and time.
     */
    public static final DateTime defaultDate = DateTime.DEFAULT.copy();
    public static final TimeSpan defaultTime = TimeSpan.DEFAULT.copy();
    private static final NameTable attributeNames = new NameTable(
            "office:value",
            "office:currency",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
            "office:string-value");

    @Override
    protected void parseContent(XmlReader xr) {
        String elementName = xr.getName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        while ((skip && !xr.isEof()) || xr.read()) {
            skip = false;
            // node type 1: element
            if (xr.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped, and
                // text nodes are not kept either.
                switch (attributeNames.indexOf(xr.getName())) {
                    default:
                        xr.skip();
                        skip = true;
                        continue;
                }
            }

            // node type 15: end element
            if (xr.getNodeType() == 15
                    && (StringHelper.areEqual(xr.getName(), elementName))) {
                return;
            }
        }
    }

    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(xr.getName())) {
                case 0:
                    this.value = parseDouble(xr.getValue());
                    continue;


                case 1:
                    this.currency = xr.getValue();
                    continue;

                case 2:
                    // The parsed date is copied into this instance's existing dateValue through
                    // copyTo rather than replacing the field.
                    DateTime.parse(
                            xr.getValue(), CultureInfo.getDefault(),
                            16).copyTo(this.dateValue);
                    continue;

                case 3:
                    // The time value is read as a duration and copied into this instance's own
                    // TimeSpan.
                    parseDuration(xr.getValue()).copyTo(this.timeValue);
                    continue;


                case 4:
                    this.booleanValue = parseBoolean(xr.getValue());
                    continue;


                case 5:
                    this.stringValue = xr.getValue();
                    continue;

                default:
                    continue;
            }
        }
        xr.moveToElement();
    }

    public ListValueElement(XmlReader xr) {
        super();
        initFromReader(xr);
    }

    public ListValueElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN, the shared default date and time, and -1 are the sentinels writeElement checks in
        // order to leave attributes out.
        this.value = Double.NaN;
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
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        // A dedicated NaN test is needed because NaN never equals itself in Java, so comparing
        // value with Double.NaN would always report a value as present.
        if (!DoubleHelper.isNaN(
                this.value)) {
            xw.writeAttributeString("office:value", LongConverter.formatDouble(value));
        }

        if (currency != null) {
            xw.writeAttributeString("office:currency", currency);
        }

        // The date is written only when it differs from defaultDate, formatted from a copy of
        // dateValue with the fixed pattern below.
        if (DateTime.notEquals(
                this.dateValue, defaultDate)) {
            xw.writeAttributeString("office:date-value",
                    LongConverter.formatDate(dateValue.copy(),
                            "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        // The time is written only when it differs from defaultTime, and it is formatted as a
        // duration from a copy.
        if (TimeSpan.notEquals(
                this.timeValue, defaultTime)) {
            xw.writeAttributeString("office:time-value",
                    formatDuration(timeValue.copy()));
        }

        // With booleanValue left at -1 nothing is written; a value of 1 gives "true" and 0 gives
        // "false".
        if (this.booleanValue != -1) {
            xw.writeAttributeString("office:boolean-value",
                    (this.booleanValue == 1) ? "true" : "false");
        }

        if (stringValue != null) {
            xw.writeAttributeString("office:string-value", stringValue);
        }

        xw.writeEndElement();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class AppendDelegate extends Delegate {
    }
}
