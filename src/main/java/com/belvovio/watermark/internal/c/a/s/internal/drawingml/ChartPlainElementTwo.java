/*
 * Element type whose content handling is wholly inherited from UnsupportedOuterXmlElementData; the
 * reader constructor only forwards the reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ChartPlainElementTwo extends UnsupportedOuterXmlElementData {
    public ChartPlainElementTwo(XmlReader reader) {
        super(reader);
    }

    public ChartPlainElementTwo() {
    }
}
