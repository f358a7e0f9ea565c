package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A date axis (c:dateAx, CT_DateAx) of a plot area. Its children are not interpreted: the whole
 * element is kept as raw XML and written back by UnsupportedOuterXmlElementData.
 */
public class DateAxElement extends UnsupportedOuterXmlElementData {
    public DateAxElement(XmlReader reader) {
        super(reader);
    }

    public DateAxElement() {
    }
}
