/*
 * Element type whose content handling is wholly inherited from UnsupportedOuterXmlElementData; the
 * reader constructor only forwards the reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ChartPlainElementOne extends UnsupportedOuterXmlElementData {
    public ChartPlainElementOne(XmlReader reader) {
        super(reader);
    }

    public ChartPlainElementOne() {
    }
}
