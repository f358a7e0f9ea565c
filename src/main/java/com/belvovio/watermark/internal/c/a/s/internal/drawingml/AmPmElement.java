package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * AM/PM marker of a date or time style (number:am-pm); the schema gives it no attributes.
 */
public class AmPmElement extends AttributesElement {

    public AmPmElement(XmlReader reader) {
        initFromReader(reader);
    }

    public AmPmElement() {
        initEmpty();
    }
}
