package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import org.w3c.dom.Element;

/**
 * An element of an XML document, which children and text are added to.
 */
public class Point2 extends Base3 {
    Point2(Element element) {
        super(element);
    }

    /**
     * Adds the node as the last child; a node of another document is imported first.
     */
    public void appendChild(Base3 child) {
        org.w3c.dom.Node added = child.getNode();
        if (added.getOwnerDocument() != getNode().getOwnerDocument()) {
            added = getNode().getOwnerDocument().importNode(added, true);
        }
        getNode().appendChild(added);
    }

    /**
     * Replaces the element's content with the text.
     */
    public void setText(String text) {
        getNode().setTextContent(text);
    }
}
