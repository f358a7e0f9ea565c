package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The body of an ODF presentation (office:presentation): its declarations, pages and settings,
 * kept as they stand.
 */
public class PresentationContentElement extends AttributesElement {

    public PresentationContentElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PresentationContentElement() {
        initEmpty();
    }
}
