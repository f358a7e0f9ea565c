package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The title of an ODF index (text:index-title): its name, style and protection attributes, and
 * its paragraphs and other block content, kept as they stand.
 */
public class IndexTitleElement extends AttributesElement {

    public IndexTitleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IndexTitleElement() {
        initEmpty();
    }

    public final String getName() {
        return getString("text:name", null);
    }
}
