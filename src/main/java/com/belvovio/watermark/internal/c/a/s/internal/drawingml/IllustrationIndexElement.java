package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An illustration index of an ODF document (text:illustration-index): its name, style and
 * protection attributes, and its text:illustration-index-source and text:index-body children,
 * kept as they stand.
 */
public class IllustrationIndexElement extends AttributesElement {

    public IllustrationIndexElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IllustrationIndexElement() {
        initEmpty();
    }

    public final String getName() {
        return getString("text:name", null);
    }
}
