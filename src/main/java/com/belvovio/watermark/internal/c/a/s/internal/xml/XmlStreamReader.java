package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.io.TextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

/** An XML reader over the text of a TextReader (such as a StringReader). */
public class XmlStreamReader extends XmlTextReader {
    public XmlStreamReader(TextReader input) {
        super(new TextReaderInput(input));
    }
}
