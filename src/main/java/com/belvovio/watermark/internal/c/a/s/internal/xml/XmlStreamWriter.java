package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

/** An XML writer of text to a stream in an encoding. */
public class XmlStreamWriter extends XmlTextWriter {
    public XmlStreamWriter(Stream stream, Encoding encoding) {
        super(stream, encoding);
    }

    /** Closes every open element (= writeEndDocument). */
    public void endDocument() {
        writeEndDocument();
    }
}
