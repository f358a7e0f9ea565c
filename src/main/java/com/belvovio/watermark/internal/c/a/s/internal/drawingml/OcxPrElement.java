package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A property of an ActiveX control (ocxPr): its name and value attributes, and its font or
 * picture child, kept whole.
 */
public class OcxPrElement extends AttributesElement {

    public OcxPrElement(XmlReader reader) {
        initFromReader(reader);
    }

    public OcxPrElement() {
        initEmpty();
    }

    public final String getName() {
        return getString("ax:name", null);
    }

    public final String getValue() {
        return getString("ax:value", null);
    }

    public abstract static class Factory extends Delegate {
        public abstract OcxPrElement create();
    }

    public abstract static class Setter extends Delegate {
    }
}
