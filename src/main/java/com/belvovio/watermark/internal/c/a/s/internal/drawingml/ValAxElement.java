package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A value axis (c:valAx, CT_ValAx) of a plot area. Its children are not interpreted: the whole
 * element is kept as raw XML and written back by UnsupportedOuterXmlElementData.
 */
public class ValAxElement extends UnsupportedOuterXmlElementData {
    public ValAxElement(XmlReader reader) {
        super(reader);
    }

    public ValAxElement() {
    }
}
