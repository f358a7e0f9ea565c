package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A text box of an ODF frame (draw:text-box): its chain, size and corner attributes, and its
 * paragraphs, lists, tables and other block content, kept as they stand.
 */
public class TextBoxElement extends AttributesElement {

    public TextBoxElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextBoxElement() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }
}
