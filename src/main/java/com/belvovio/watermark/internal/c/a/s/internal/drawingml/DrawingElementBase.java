/*
 * An XML element base that uses its parent's outer-XML handling, from a reader or empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class DrawingElementBase extends UnsupportedOuterXmlElementData {
    public DrawingElementBase(XmlReader reader) {
        super(reader);
    }

    public DrawingElementBase() {
    }
}
