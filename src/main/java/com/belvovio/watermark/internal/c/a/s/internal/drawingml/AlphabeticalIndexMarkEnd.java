package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The end of an alphabetical index entry in an ODF paragraph
 * (text:alphabetical-index-mark-end): the text:id of the mark it closes.
 */
public class AlphabeticalIndexMarkEnd extends AttributesElement {

    public AlphabeticalIndexMarkEnd(XmlReader reader) {
        initFromReader(reader);
    }

    public AlphabeticalIndexMarkEnd() {
        initEmpty();
    }

    public final String getId() {
        return getString("text:id", null);
    }
}
