package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A hyperlink in an ODF paragraph (text:a): its xlink:href and the other link and style
 * attributes, and its content, text with inline elements, kept as it stands.
 */
public class TextLink extends AttributesElement {

    public TextLink(XmlReader reader) {
        initFromReader(reader);
    }

    public TextLink() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    public final String getHref() {
        return getString("xlink:href", null);
    }
}
