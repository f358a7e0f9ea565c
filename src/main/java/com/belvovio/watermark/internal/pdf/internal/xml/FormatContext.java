package com.belvovio.watermark.internal.pdf.internal.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

/**
 * A reader of the XML text a string reader holds (.NET XmlTextReader(TextReader)).
 */
public class FormatContext extends XmlTextReader {
    public FormatContext(StringReader input) {
        super(new java.io.StringReader(input.readToEnd()));
    }
}
