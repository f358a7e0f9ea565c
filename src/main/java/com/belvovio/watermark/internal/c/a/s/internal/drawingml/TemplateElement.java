package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The template a document was made from (meta:template): its xlink:href, xlink:title and
 * meta:date attributes, kept as they stand.
 */
public class TemplateElement extends AttributesElement {

    public TemplateElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TemplateElement() {
        initEmpty();
    }
}
