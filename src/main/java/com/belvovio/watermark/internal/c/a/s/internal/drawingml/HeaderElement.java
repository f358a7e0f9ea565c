package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The header of an ODF master page (style:header): its style:display flag, true by default, and
 * its paragraphs or left, center and right regions, kept as they stand.
 */
public class HeaderElement extends AttributesElement {

    public HeaderElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HeaderElement() {
        initEmpty();
    }

    public final boolean isDisplay() {
        return getBoolean("style:display", true);
    }
}
