package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A user field value in an ODF paragraph (text:user-field-get): the field text:name, its display
 * and data style attributes, and the text shown.
 */
public class UserFieldGet extends AttributesElement {

    public UserFieldGet(XmlReader reader) {
        initFromReader(reader);
    }

    public UserFieldGet() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    public final String getName() {
        return getString("text:name", null);
    }
}
