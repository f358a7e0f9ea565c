package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A reference to a note in an ODF paragraph (text:note-ref): the text:ref-name of the note, its
 * text:note-class and text:reference-format, and the text shown.
 */
public class NoteRef extends AttributesElement {

    public NoteRef(XmlReader reader) {
        initFromReader(reader);
    }

    public NoteRef() {
        initEmpty();
    }

    @Override
    protected boolean keepsText() {
        return true;
    }

    public final String getRefName() {
        return getString("text:ref-name", null);
    }
}
