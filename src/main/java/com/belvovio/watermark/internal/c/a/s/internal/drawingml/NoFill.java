package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Fill element with no attributes or children; read and written as Section does.
 */
public class NoFill extends Section {
    public NoFill(XmlReader reader) {
        super(reader);
    }

    public NoFill() {
        super();
    }
}
