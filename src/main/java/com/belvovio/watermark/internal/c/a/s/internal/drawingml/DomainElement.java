package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The cell range that holds a chart series' domain values (chart:domain): its
 * table:cell-range-address attribute, kept as it stands.
 */
public class DomainElement extends AttributesElement {

    public DomainElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DomainElement() {
        initEmpty();
    }

    public abstract static class DomainAdder extends Delegate {
    }

    public abstract static class DomainAppender extends Delegate {
    }
}
