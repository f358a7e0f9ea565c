package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList;

/** An XML document (.NET XmlDocument), by its .NET name: the same as {@link XmlElementNode}. */
public class XmlDocument extends XmlElementNode {
    public XmlDocument() {
        super();
    }

    /** The elements of that qualified name ("*" for all) in document order, the root included. */
    public XmlNodeList getElementsByTagName(String name) {
        java.util.List<XmlElement> found = new java.util.ArrayList<XmlElement>();
        XmlElement.collect(this, name, null, found);
        return new XmlNodeList(found);
    }

    /** The document's markup, as getOuterXml. */
    public String getXml() {
        return getOuterXml();
    }
}
