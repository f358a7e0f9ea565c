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
}
