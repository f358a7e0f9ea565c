package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Footer style of an ODF page layout (style:footer-style): its header-footer-properties child,
 * kept whole.
 */
public class FooterStyle extends AttributesElement {

    public FooterStyle(XmlReader reader) {
        initFromReader(reader);
    }

    public FooterStyle() {
        initEmpty();
    }

    public abstract static class FooterStyleFactory extends Delegate {
    }

    public abstract static class FooterStyleSetter extends Delegate {
    }
}
