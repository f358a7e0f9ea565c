package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.io.TextReader;

/** An XML reader over the text of a TextReader, by the name DataLabelRangeExtension uses: an {@link XmlStringReader}. */
public class XmlStreamReader extends XmlStringReader {
    public XmlStreamReader(TextReader input) {
        super(input);
    }
}
