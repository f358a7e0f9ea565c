package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The place of the header text of an ODF presentation page (presentation:header); it has no
 * attributes or content of its own.
 */
public class PresentationHeader extends AttributesElement {

    public PresentationHeader(XmlReader reader) {
        initFromReader(reader);
    }

    public PresentationHeader() {
        initEmpty();
    }
}
