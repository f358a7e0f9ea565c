package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The base text of an ODF ruby (text:ruby-base): its content, text with inline elements, kept as
 * it stands.
 */
public class RubyBase extends AttributesElement {

    public RubyBase(XmlReader reader) {
        initFromReader(reader);
    }

    public RubyBase() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }
}
