package com.belvovio.watermark.internal.c.a.s.internal.xml;

/** An XML document (.NET XmlDocument), by its .NET name: the same as {@link XmlElementNode}. */
public class XmlDocument extends XmlElementNode {
    public XmlDocument() {
        super();
    }
}
