package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Fill element with no attributes or children; read and written as Section does.
 */
public class GroupFill extends Section {
    public GroupFill(XmlReader reader) {
        super(reader);
    }

    public GroupFill() {
        super();
    }
}
