package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A span of text in an ODF paragraph (text:span): its text:style-name and text:class-names, and
 * its content, text with inline elements, kept as it stands.
 */
public class Span extends AttributesElement {

    public Span(XmlReader reader) {
        initFromReader(reader);
    }

    public Span() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    public final String getStyleName() {
        return getString("text:style-name", null);
    }
}
