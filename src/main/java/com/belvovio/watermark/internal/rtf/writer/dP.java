package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;

/**
 * A paragraph (w:p).
 */
public class dP extends G
{
    /**
     * Makes an empty paragraph that is not in the document yet.
     */
    public dP(X document)
    {
        this(document, document.getElement().getOwnerDocument().createElementNS(X.W_NS, "w:p"));
    }

    dP(X document, Element element)
    {
        super(document, element);
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_PARAGRAPH;
    }

    /**
     * The content of the paragraph, without its properties (w:pPr, which stays first).
     */
    @Override
    public java.util.List<Element> items()
    {
        java.util.List<Element> items = super.items();
        items.removeIf(item -> X.W_NS.equals(item.getNamespaceURI()) && "pPr".equals(item.getLocalName()));
        return items;
    }
}
