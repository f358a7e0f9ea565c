/*
 * Holds a week-of-year element of a date style in AttributesElement's attribute store. getCalendar
 * exposes its number:calendar attribute, passing null as getString's second argument.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Week-of-year part of a date style (number:week-of-year): its number:calendar.
 */
public class WeekOfYearElement extends AttributesElement {

    public WeekOfYearElement(XmlReader reader) {
        initFromReader(reader);
    }

    public WeekOfYearElement() {
        initEmpty();
    }

    public final String getCalendar() {
        return getString("number:calendar", null);
    }
}
