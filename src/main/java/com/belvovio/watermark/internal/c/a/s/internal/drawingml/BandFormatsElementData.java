package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The c:bandFmts element of a surface chart (the band formats). Its c:bandFmt children are kept
 * as raw XML and written back unchanged; reading and storage come from
 * UnsupportedOuterXmlElementData.
 */
public class BandFormatsElementData extends UnsupportedOuterXmlElementData {
    public BandFormatsElementData(XmlReader reader) {
        super(reader);
    }

    public BandFormatsElementData() {
    }
}
