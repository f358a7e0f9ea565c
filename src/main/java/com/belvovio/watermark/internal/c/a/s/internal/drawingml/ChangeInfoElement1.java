package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A tracked deletion of an ODF text (text:deletion): its office:change-info and the deleted
 * paragraphs and other content, kept as they stand.
 */
public class ChangeInfoElement1 extends AttributesElement {

    public ChangeInfoElement1(XmlReader reader) {
        initFromReader(reader);
    }

    public ChangeInfoElement1() {
        initEmpty();
    }
}
