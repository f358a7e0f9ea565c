package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A table of contents entry mark in an ODF paragraph (text:toc-mark): its text:string-value and
 * text:outline-level.
 */
public class TocMark extends AttributesElement {

    public TocMark(XmlReader reader) {
        initFromReader(reader);
    }

    public TocMark() {
        initEmpty();
    }

    public final String getStringValue() {
        return getString("text:string-value", null);
    }
}
