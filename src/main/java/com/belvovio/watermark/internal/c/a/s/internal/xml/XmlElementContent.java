package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * A document fragment (.NET XmlDocumentFragment): nodes without a parent element. Appending it to
 * a node moves its children there.
 */
public class XmlElementContent extends XmlNode {
    public XmlElementContent(XmlElementNode ownerDocument) {
        super(ownerDocument);
    }

    @Override
    public int getNodeType() {
        return 11;
    }

    @Override
    public String getLocalName() {
        return "#document-fragment";
    }

    @Override
    boolean canHaveChildren() {
        return true;
    }

    @Override
    public String getOuterXml() {
        return getInnerXml();
    }
}
