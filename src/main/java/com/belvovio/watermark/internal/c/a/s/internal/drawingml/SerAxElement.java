package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A series axis (c:serAx, CT_SerAx) of a plot area. Its children are not interpreted: the whole
 * element is kept as raw XML and written back by UnsupportedOuterXmlElementData.
 */
public class SerAxElement extends UnsupportedOuterXmlElementData {
    public SerAxElement(XmlReader reader) {
        super(reader);
    }

    public SerAxElement() {
    }
}
