/*
 * Adds no state to InnerXmlElementData; both constructors only forward to the parent's matching
 * constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ChartElementData extends InnerXmlElementData {

    public ChartElementData(XmlReader reader) {
        super(reader);
    }

    public ChartElementData() {
    }
}
