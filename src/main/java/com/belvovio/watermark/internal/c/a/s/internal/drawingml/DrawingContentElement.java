package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The body of an ODF drawing (office:drawing): its pages and other content, kept as they stand.
 */
public class DrawingContentElement extends AttributesElement {

    public DrawingContentElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawingContentElement() {
        initEmpty();
    }
}
