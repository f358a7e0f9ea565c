package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The header of the left pages of an ODF master page (style:header-left): its style:display flag,
 * true by default, and its paragraphs or regions, kept as they stand.
 */
public class HeaderLeftElement extends AttributesElement {

    public HeaderLeftElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HeaderLeftElement() {
        initEmpty();
    }

    public final boolean isDisplay() {
        return getBoolean("style:display", true);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
