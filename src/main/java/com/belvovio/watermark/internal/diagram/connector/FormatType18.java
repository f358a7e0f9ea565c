package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

/**
 * Writes the XML parts of a VSDX package.
 */
class FormatType18 extends XmlTextWriter {
    FormatType18(Stream stream, Encoding encoding) {
        super(stream, encoding);
    }

    /**
     * Turns indenting of the elements on or off.
     */
    void setIndentation(boolean indent) {
        setFormatting(indent ? 1 : 0);
    }
}
