package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The footer of the left pages of an ODF master page (style:footer-left): its style:display flag,
 * true by default, and its paragraphs or regions, kept as they stand.
 */
public class FooterLeftElement extends AttributesElement {

    public FooterLeftElement(XmlReader reader) {
        initFromReader(reader);
    }

    public FooterLeftElement() {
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
