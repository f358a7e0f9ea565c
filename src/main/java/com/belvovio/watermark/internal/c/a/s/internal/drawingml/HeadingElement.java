package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A heading of an ODF document (text:h): its text:outline-level, style and numbering attributes,
 * and its content, text with inline elements, kept as it stands.
 */
public class HeadingElement extends AttributesElement {

    public HeadingElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HeadingElement() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    public final long getOutlineLevel() {
        return getLong("text:outline-level", 1);
    }

    public final String getStyleName() {
        return getString("text:style-name", null);
    }
}
