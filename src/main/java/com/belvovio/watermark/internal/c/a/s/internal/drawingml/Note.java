package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A footnote or endnote of an ODF paragraph (text:note): its text:id and text:note-class, and its
 * text:note-citation and text:note-body children, kept as they stand.
 */
public class Note extends AttributesElement {

    public Note(XmlReader reader) {
        initFromReader(reader);
    }

    public Note() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    public final String getNoteClass() {
        return getString("text:note-class", null);
    }
}
