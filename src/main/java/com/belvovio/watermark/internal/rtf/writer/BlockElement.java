package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node that holds other nodes as a list of children: a document, a section, a story, a
 * paragraph, a markup element...
 */
public abstract class BlockElement<T extends RtfNode> extends RtfNode {
    private RtfNode firstChild;
    private RtfNode lastChild;

    /**
     * Used by the document itself.
     */
    BlockElement() {
    }

    BlockElement(DocumentContext document) {
        super(document);
    }

    @Override
    public boolean isComposite() {
        return true;
    }

    public RtfNode getFirstChild() {
        return firstChild;
    }

    public RtfNode getLastChild() {
        return lastChild;
    }

    /**
     * The nodes of the given type among the children (or, deep, all descendants), as a live
     * collection.
     */
    public NodeCollection getChildNodes(int nodeType, boolean deep) {
        return new NodeCollection(this, nodeType, deep);
    }

    /**
     * All the children, as a live collection.
     */
    public NodeCollection getChildNodes() {
        return new NodeCollection(this, new NodeMatcher() {
            @Override
            boolean isMatch(RtfNode node) {
                return true;
            }
        }, false);
    }

    public boolean hasChildNodes() {
        return firstChild != null;
    }

    /**
     * The text of the children, in order.
     */
    @Override
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = firstChild; node != null; node = node.nextSibling) {
            text.append(node.getText());
        }
        return text.toString();
    }

    /**
     * Visits the node's start, its children (unless the start asked to skip them) and its end.
     */
    final boolean acceptWithChildren(DocumentVisitor visitor) throws Exception {
        switch (acceptStart(visitor)) {
            case 2:
                return false;
            case 1:
                return true;
            default:
                break;
        }
        for (RtfNode node = firstChild; node != null; ) {
            RtfNode next = node.nextSibling;
            if (!node.accept(visitor)) {
                return false;
            }
            node = next;
        }
        return visitorActionToBool(acceptEnd(visitor));
    }

    abstract int acceptStart(DocumentVisitor visitor) throws Exception;

    abstract int acceptEnd(DocumentVisitor visitor) throws Exception;

    /**
     * Whether the node may hold the given node as a child; any node by default.
     */
    boolean canInsertChild(RtfNode node) {
        return true;
    }

    public <N extends T> N appendChild(N node) {
        return insertAfter(node, lastChild);
    }

    public <N extends T> N prependChild(N node) {
        return insertBefore(node, firstChild);
    }

    /**
     * Inserts node after reference (at the start when reference is null). A node that has a
     * parent is taken from it first.
     */
    public <N extends T> N insertAfter(N node, RtfNode reference) {
        return insert(node, reference, reference == null ? firstChild : reference.nextSibling);
    }

    /**
     * Inserts node before reference (at the end when reference is null).
     */
    public <N extends T> N insertBefore(N node, RtfNode reference) {
        return insert(node, reference == null ? lastChild : reference.previousSibling, reference);
    }

    private <N extends T> N insert(N node, RtfNode previous, RtfNode next) {
        if (node == null) {
            throw new IllegalArgumentException("node");
        }
        if (node == previous || node == next) {
            return node;
        }
        for (RtfNode ancestor = this; ancestor != null; ancestor = ancestor.parentNode) {
            if (ancestor == node) {
                throw new IllegalArgumentException("The node is an ancestor of this node.");
            }
        }
        if (previous != null && previous.parentNode != this || next != null && next.parentNode != this) {
            throw new IllegalArgumentException("The reference node is not a child of this node.");
        }
        if (node.getDocument() != getDocument()) {
            throw new IllegalArgumentException("The node belongs to another document.");
        }
        if (!canInsertChild(node)) {
            throw new IllegalArgumentException("Cannot insert a node of this type at this location.");
        }
        node.remove();
        node.parentNode = this;
        node.previousSibling = previous;
        node.nextSibling = next;
        if (previous == null) {
            firstChild = node;
        } else {
            previous.nextSibling = node;
        }
        if (next == null) {
            lastChild = node;
        } else {
            next.previousSibling = node;
        }
        changed();
        return node;
    }

    public RtfNode removeChild(RtfNode node) {
        if (node.parentNode != this) {
            throw new IllegalArgumentException("The node is not a child of this node.");
        }
        if (node.previousSibling == null) {
            firstChild = node.nextSibling;
        } else {
            node.previousSibling.nextSibling = node.nextSibling;
        }
        if (node.nextSibling == null) {
            lastChild = node.previousSibling;
        } else {
            node.nextSibling.previousSibling = node.previousSibling;
        }
        node.parentNode = null;
        node.previousSibling = null;
        node.nextSibling = null;
        changed();
        return node;
    }

    private void changed() {
        if (getDocument() != null) {
            getDocument().nodeChanged();
        }
    }

    public void removeAllChildren() {
        while (firstChild != null) {
            removeChild(firstChild);
        }
    }

    /**
     * The index-th node of the given type among the children (or, deep, all descendants) in
     * document order; a negative index counts from the end (-1 the last). Null when there is none.
     */
    public RtfNode getChild(int nodeType, int index, boolean deep) {
        if (index >= 0) {
            int count = 0;
            for (RtfNode node = firstChild; node != null; node = deep ? node.nextPreOrder(this) : node.nextSibling) {
                if (node.getNodeType() == nodeType && count++ == index) {
                    return node;
                }
            }
        } else {
            int count = -1;
            RtfNode node = lastChild;
            if (deep) {
                while (node != null && node.isComposite() && ((BlockElement) node).lastChild != null) {
                    node = ((BlockElement) node).lastChild;
                }
            }
            for (; node != null; node = deep ? node.previousPreOrder(this) : node.previousSibling) {
                if (node.getNodeType() == nodeType && count-- == index) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * A deep copy copies the children too.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        BlockElement that = (BlockElement) super.cloneNode(deep, importer);
        that.firstChild = null;
        that.lastChild = null;
        if (deep) {
            for (RtfNode node = firstChild; node != null; node = node.nextSibling) {
                that.appendChild(node.cloneNode(true, importer));
            }
        }
        return that;
    }

    /**
     * The formatting the nodes moved into the element take where they carry none of their own
     * (see insertInto); none (null) for an element that gives none.
     */
    AttributeCollection getDefaultProperties() {
        return null;
    }

    /**
     * Moves first and the nodes after it, up to end (not included; null: to the last), out of
     * their parent to the end of this element; a moved run that carries no formatting of its own
     * takes a copy of defaults where given.
     */
    void insertInto(RtfNode first, RtfNode end, AttributeCollection defaults) {
        for (RtfNode node = first; node != null && node != end; ) {
            RtfNode next = node.getNextSibling();
            node.remove();
            if (defaults != null && node instanceof TextElement
                    && ((TextElement) node).getRunProperties().getCount() == 0) {
                defaults.copyTo(((TextElement) node).getRunProperties());
            }
            addChild(node);
            node = next;
        }
    }

    /**
     * Appends a node that the caller knows this element may hold (see appendChild).
     */
    @SuppressWarnings("unchecked")
    public void addChild(RtfNode node) {
        appendChild((T) node);
    }

    /** Whether the node may be a child of this one (see canContain), under the readers' name. */
    final boolean containsNode(RtfNode node) {
        return canContain(node);
    }

    /**
     * Whether the element may hold the node as a child.
     */
    public boolean canContain(RtfNode node) {
        return canInsertChild(node);
    }

    /**
     * A copy of the node (with its children where deep) for a copy of part of a document into a
     * document, whose parts share the copy context; a node with state of its own copies that too.
     */
    RtfNode copy(boolean deep, CopyContext options) {
        return cloneNode(deep);
    }

    /**
     * Whether the node matches this one as content it holds: by default, whether it may be a
     * child (see canContain); a markup node answers by the level of its content.
     */
    boolean matchesNode(RtfNode node) {
        return canContain(node);
    }

    /**
     * The nodes of the given type among the children or, deep, the descendants (see
     * getChildNodes), under the name the content control updater reads them by.
     */
    public NodeCollection getChildren(int nodeType, boolean deep) {
        return getChildNodes(nodeType, deep);
    }

    /**
     * The first child of the given type; null where there is none.
     */
    public RtfNode getChildOfType(int nodeType) {
        return getChild(nodeType, 0, false);
    }

    /**
     * Moves the siblings from first up to, not including, end (null: to the last) into this
     * node, before the reference (null: at the end), in their order.
     */
    public void moveNodes(RtfNode first, RtfNode end, RtfNode reference) {
        RtfNode node = first;
        while (node != null && node != end) {
            RtfNode next = node.getNextSibling();
            if (reference == null)
                appendChild((T) node);
            else
                insertBefore((T) node, reference);
            node = next;
        }
    }

    /**
     * Moves the siblings from first up to, not including, end into this node (see moveNodes).
     */
    public void transferNodes(RtfNode first, RtfNode end, RtfNode reference) {
        moveNodes(first, end, reference);
    }

    /**
     * The block of the story that holds this node: the node itself where its parent is a story,
     * else its ancestor whose parent is (the table a cell's paragraph is in).
     */
    public RtfNode getOuterBlock() {
        RtfNode node = this;
        while (node.getParentNode() != null && !(node.getParentNode() instanceof StoryNode))
            node = node.getParentNode();
        return node;
    }

    /** Whether the node holds exactly one child. */
    public boolean hasSingleChild() {
        return getFirstChild() != null && getFirstChild() == getLastChild();
    }
}
