/*
 * Adds no members of its own: passes an XmlReader to UnsupportedOuterXmlElementData, or builds it
 * empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class RadarSerElementA extends UnsupportedOuterXmlElementData {
    public RadarSerElementA(XmlReader reader) {
        super(reader);
    }

    public RadarSerElementA() {
    }
}
