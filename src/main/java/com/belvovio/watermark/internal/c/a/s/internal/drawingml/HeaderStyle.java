package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Header style of an ODF page layout (style:header-style): its header-footer-properties child,
 * kept whole.
 */
public class HeaderStyle extends AttributesElement {

    public HeaderStyle(XmlReader reader) {
        initFromReader(reader);
    }

    public HeaderStyle() {
        initEmpty();
    }

    public abstract static class HeaderStyleFactory extends Delegate {
    }

    public abstract static class HeaderStyleSetter extends Delegate {
    }
}
