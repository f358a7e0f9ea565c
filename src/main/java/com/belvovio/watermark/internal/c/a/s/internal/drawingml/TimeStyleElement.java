package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Time data style of an ODF document (number:time-style): its style:name and other attributes, and
 * its hours, minutes, seconds, am-pm, text, text-properties and map children, kept whole.
 */
public class TimeStyleElement extends AttributesElement {

    public TimeStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TimeStyleElement() {
        initEmpty();
    }

    public final String getStyleName() {
        return getString("style:name", null);
    }
}
