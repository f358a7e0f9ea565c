package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A user-defined document property (meta:user-defined): its meta:name and meta:value-type
 * attributes and its text value, kept as they stand.
 */
public class UserDefinedElement extends AttributesElement {

    public UserDefinedElement(XmlReader reader) {
        initFromReader(reader);
    }

    public UserDefinedElement() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }
}
