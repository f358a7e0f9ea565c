/*
 * Adds no behaviour to UnsupportedOuterXmlElementData; its reader constructor just passes the
 * reader up.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class IndexTextBase extends UnsupportedOuterXmlElementData {
    public IndexTextBase(XmlReader reader) {
        super(reader);
    }

    public IndexTextBase() {
    }
}
