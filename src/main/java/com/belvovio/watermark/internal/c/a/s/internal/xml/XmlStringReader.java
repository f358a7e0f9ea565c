package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.io.TextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

/** An XML reader over the text of a TextReader (such as a StringReader). */
public class XmlStringReader extends XmlTextReader {
    public XmlStringReader(TextReader input) {
        super(new TextReaderInput(input));
    }

    public XmlStringReader(String xml) {
        this(new com.belvovio.watermark.internal.c.a.s.internal.io.StringReader(xml));
    }
}
