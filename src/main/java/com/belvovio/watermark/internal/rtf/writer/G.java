package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A node that holds other nodes (a paragraph, a body, a header, a shape with its text box...).
 * An element of no other node kind becomes a plain composite of this class.
 */
public class G extends dw
{
    protected G(X document, Element element)
    {
        super(document, element);
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_COMPOSITE;
    }

    /**
     * The elements that this node holds, in order: by default the children of its element.
     */
    public java.util.List<Element> items()
    {
        java.util.List<Element> result = new java.util.ArrayList<Element>();
        for (Node child = getElement().getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                result.add((Element) child);
            }
        }
        return result;
    }

    @Override
    public String getText()
    {
        StringBuilder text = new StringBuilder();
        for (Element item : items())
        {
            text.append(X.textOf(item));
        }
        return text.toString();
    }

    public boolean hasChildNodes()
    {
        return fWZ() != null;
    }

    /**
     * The first child node; null when there is none.
     */
    public dw fWZ()
    {
        for (Element item : items())
        {
            if (X.isNode(item))
            {
                return getDocument().wrap(item);
            }
        }
        return null;
    }

    /**
     * Appends the node as the last child.
     */
    public dw d(dw node)
    {
        insert(node.getElement(), null);
        return node;
    }

    /**
     * Inserts the node right after the reference child (as the first child for null).
     */
    public dw a(dw node, dw reference)
    {
        if (reference == null)
        {
            java.util.List<Element> items = items();
            insert(node.getElement(), items.isEmpty() ? null : items.get(0));
        }
        else
        {
            insertAt(node.getElement(), reference.getElement().getParentNode(), reference.getElement().getNextSibling());
        }
        return node;
    }

    /**
     * Inserts the node right before the reference child (as the last child for null).
     */
    public dw b(dw node, dw reference)
    {
        if (reference == null)
        {
            return d(node);
        }
        insertAt(node.getElement(), reference.getElement().getParentNode(), reference.getElement());
        return node;
    }

    /**
     * Puts the element before the given one of this node's items (at the end for null).
     */
    protected void insert(Element child, Node before)
    {
        insertAt(child, getElement(), before);
    }

    protected final void insertAt(Element child, Node parent, Node before)
    {
        if (child.getParentNode() != null)
        {
            getDocument().wrap(child).remove();
        }
        if (child.getOwnerDocument() != parent.getOwnerDocument())
        {
            parent.getOwnerDocument().adoptNode(child);
        }
        parent.insertBefore(child, before);
        if (X.isTextRun(child) && X.formattedAsNeighbour(child))
        {
            getDocument().markTextChanged(parent);
        }
        else
        {
            getDocument().markChanged();
        }
    }

    /**
     * The nodes of the kind below this node: its children, or all its descendants when deep.
     */
    public dy ai(int nodeType, boolean deep)
    {
        return new dy(this, nodeType, deep);
    }

    /**
     * Appends copies of the content of the other node (of this or another part) to this node.
     */
    public void copyContent(G source)
    {
        for (Element item : source.items())
        {
            Element copy = (Element) item.cloneNode(true);
            insert(copy, null);
            getDocument().copyRelationships(copy, item);
        }
    }
}
