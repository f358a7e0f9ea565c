package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A node of a word-processing document: a WordprocessingML element of one of the document's
 * parts (the main document, a header or a footer). A node is found again by its element, so one
 * element always gives the same node object.
 */
public abstract class dw
{
    private final X document;
    private final Element element;

    protected dw(X document, Element element)
    {
        // The document node itself is made with no document: it is its own.
        this.document = document == null ? (X) this : document;
        this.element = element;
        if (document != null)
        {
            document.register(element, this);
        }
    }

    /**
     * The document that the node belongs to.
     */
    public final X getDocument()
    {
        return document;
    }

    public final Element getElement()
    {
        return element;
    }

    /**
     * The kind of the node: 21 a run, 18 a shape, the others as X's constants say.
     */
    public abstract int getNodeType();

    /**
     * The text of the node; a composite node gives the text of its runs and paragraphs.
     */
    public String getText()
    {
        return "";
    }

    /**
     * The parent node; null for a node that is not (or no longer) in the document.
     */
    public G gdY()
    {
        Node parent = element.getParentNode();
        while (parent instanceof Element)
        {
            dw node = document.wrap((Element) parent);
            if (node instanceof G)
            {
                return (G) node;
            }
            parent = parent.getParentNode();
        }
        return null;
    }

    /**
     * The next node in document order (the first child, else the next sibling of this node or of
     * the nearest ancestor that has one); null at the end of the part.
     */
    public dw gef()
    {
        Node next = X.nextInOrder(element, true);
        while (next != null)
        {
            if (next instanceof Element && X.isNode((Element) next))
            {
                return document.wrap((Element) next);
            }
            next = X.nextInOrder(next, true);
        }
        return null;
    }

    /**
     * Removes the node from its parent. A node that has no parent stays as it is.
     */
    public void remove()
    {
        Node parent = element.getParentNode();
        if (parent != null)
        {
            if (X.isTextRun(element))
            {
                document.markTextChanged(parent);
            }
            else
            {
                document.markChanged();
            }
            parent.removeChild(element);
        }
    }

    /**
     * Makes a copy of the node that is not in the document yet; a deep copy holds copies of the
     * children too.
     */
    public dw em(boolean deep)
    {
        return document.wrap((Element) element.cloneNode(deep));
    }
}
