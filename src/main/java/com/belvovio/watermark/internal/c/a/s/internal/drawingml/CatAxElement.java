package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A category axis (c:catAx, CT_CatAx) of a plot area. Its children are not interpreted: the whole
 * element is kept as raw XML and written back by UnsupportedOuterXmlElementData.
 */
public class CatAxElement extends UnsupportedOuterXmlElementData {
    public CatAxElement(XmlReader reader) {
        super(reader);
    }

    public CatAxElement() {
    }
}
