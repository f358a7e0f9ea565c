package com.belvovio.watermark.internal.c.a.s.internal.dom;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;

/**
 * Reads an XML document from a stream, from its current position, into the tree's DOM
 * ({@link XmlDocument}).
 */
public class XmlParser
{
    private XmlDocument document;

    public void parse(Stream stream)
    {
        XmlDocument result = new XmlDocument();
        result.load(stream);
        document = result;
    }

    /** The document the last parse read; null before any. */
    public XmlDocument getDocument()
    {
        return document;
    }
}
