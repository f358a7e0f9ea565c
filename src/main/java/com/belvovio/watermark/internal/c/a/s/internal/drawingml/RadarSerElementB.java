package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.SheetRange;

/**
 * Adds no members; all reading and writing comes from UnsupportedOuterXmlElementData.
 */
public class RadarSerElementB extends UnsupportedOuterXmlElementData {
    public RadarSerElementB(SheetRange reader) {
        super(reader);
    }

    public RadarSerElementB() {
    }
}
