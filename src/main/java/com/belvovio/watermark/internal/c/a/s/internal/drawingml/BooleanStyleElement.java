package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Boolean data style of an ODF document (number:boolean-style): its style:name and other
 * attributes, and its boolean, text, text-properties and map children, kept whole.
 */
public class BooleanStyleElement extends AttributesElement {

    public BooleanStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public BooleanStyleElement() {
        initEmpty();
    }

    public final String getStyleName() {
        return getString("style:name", null);
    }
}
