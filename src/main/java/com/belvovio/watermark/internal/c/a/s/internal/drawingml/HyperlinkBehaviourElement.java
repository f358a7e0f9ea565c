package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * How a document's links open (meta:hyperlink-behaviour): its office:target-frame-name and
 * xlink:show attributes, kept as they stand.
 */
public class HyperlinkBehaviourElement extends AttributesElement {

    public HyperlinkBehaviourElement(XmlReader reader) {
        initFromReader(reader);
    }

    public HyperlinkBehaviourElement() {
        initEmpty();
    }
}
