package com.belvovio.watermark.internal.common.formats.pd.internal.tree;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A node of a formatting-object tree (XSL-FO 1.1, 3.1): an element (type 0) or text (type 1),
 * with its parent, its children in document order and its attributes.
 */
public abstract class Node2 {
    private Node2 parent;
    private final GenericList<Node2> children = new GenericList<Node2>();
    private final AttributeList attributes = new AttributeList();
    private String localName;

    /**
     * 0 for an element, 1 for text.
     */
    public abstract int getNodeType();

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String value) {
        localName = value;
    }

    public Node2 getParent() {
        return parent;
    }

    /**
     * Adds the node as the last child and makes this node its parent.
     */
    public void appendChild(Node2 child) {
        child.parent = this;
        children.addItem(child);
    }

    public Node2 getNextSibling() {
        return sibling(1);
    }

    public Node2 getPreviousSibling() {
        return sibling(-1);
    }

    private Node2 sibling(int step) {
        if (parent == null) {
            return null;
        }
        int index = parent.children.indexOf(this) + step;
        return index >= 0 && index < parent.children.size() ? parent.children.get(index) : null;
    }

    /**
     * The children in document order, or null when the node has none.
     */
    public NodeIterator getChildIterator() {
        return children.size() == 0 ? null : new NodeIterator(children);
    }

    public GenericEnumerable<Attribute> getAttributes() {
        return attributes;
    }

    public AttributeList getAttributeList() {
        return attributes;
    }
}
