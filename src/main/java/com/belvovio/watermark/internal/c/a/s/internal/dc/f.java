package com.belvovio.watermark.internal.c.a.s.internal.dc;

import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

/**
 * An XML writer over a stream in an encoding, indented where asked, under the short names its
 * callers use: the document started with its root element, elements, attributes, text and the
 * document ended.
 */
public class f extends XmlTextWriter {
    public f(com.belvovio.watermark.internal.c.a.s.internal.fp.i stream, com.belvovio.watermark.internal.c.a.s.internal.gg.i encoding, boolean indent) {
        super(stream, encoding);
        if (indent) {
            setFormatting(1);
        }
    }

    /** Starts the document with its root element. */
    public void do__2(String name) {
        writeStartDocument();
        writeStartElement(null, name, null);
    }

    /** Starts an element. */
    public void if__3(String name) {
        writeStartElement(null, name, null);
    }

    /** An attribute of the open element. */
    public void for__2(String name, String value) {
        writeAttributeString(null, name, null, value);
    }

    /** Ends the open element. */
    public void for_() {
        writeEndElement();
    }

    /** Ends the document: every open element, then the output flushed. */
    public void if__2() {
        writeEndDocument();
        flush();
    }

    /** The writer of the open element's text. */
    public f etO() {
        return this;
    }

    /** Text of the open element. */
    public void if__4(String text) {
        writeString(text);
    }
}
