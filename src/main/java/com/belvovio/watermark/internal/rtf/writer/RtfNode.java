package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of a word-processing document's tree: a paragraph, a run, a section, a shape... Each node
 * belongs to one document and, once inserted, has one parent and its siblings in that parent.
 */
public abstract class RtfNode implements Cloneable {
    private DocumentContext document;
    BlockElement parentNode;
    RtfNode previousSibling;
    RtfNode nextSibling;

    /**
     * Used by the document itself, which is its own document.
     */
    RtfNode() {
    }

    RtfNode(DocumentContext document) {
        this.document = document;
    }

    /**
     * The kind of the node (8 a paragraph, 10 a named node, 26 a special character...).
     */
    public abstract int getNodeType();

    /**
     * Visits the node (and, for a composite, its children). False when the visitor stopped.
     */
    public abstract boolean accept(DocumentVisitor visitor) throws Exception;

    /**
     * A visitor action as the result of accept: 2 (stop) gives false, 0 (continue) and 1 (skip
     * the node's children) give true.
     */
    static boolean visitorActionToBool(int action) {
        return action != 2;
    }

    public DocumentContext getDocument() {
        return document;
    }

    void setDocument(DocumentContext document) {
        this.document = document;
    }

    /**
     * The node's parent (see getParentNode).
     */
    public BlockElement getParent() {
        return getParentNode();
    }

    public BlockElement getParentNode() {
        return parentNode;
    }

    public RtfNode getPreviousSibling() {
        return previousSibling;
    }

    public RtfNode getNextSibling() {
        return nextSibling;
    }

    /**
     * The next node of the same parent, as getNextSibling gives it.
     */
    public RtfNode getNext() {
        return getNextSibling();
    }

    public boolean isComposite() {
        return false;
    }

    /**
     * The text of the node; empty for a node that holds none.
     */
    public String getText() {
        return "";
    }

    final boolean isFirstChild() {
        return parentNode != null && parentNode.getFirstChild() == this;
    }

    final boolean isLastChild() {
        return parentNode != null && parentNode.getLastChild() == this;
    }

    /**
     * The nearest ancestor of the given node type, or null.
     */
    public BlockElement getAncestor(int nodeType) {
        for (BlockElement node = parentNode; node != null; node = node.parentNode) {
            if (node.getNodeType() == nodeType) {
                return node;
            }
        }
        return null;
    }

    /**
     * Takes the node out of its parent; a node without a parent stays as it is.
     */
    public void remove() {
        if (parentNode != null) {
            parentNode.removeChild(this);
        }
    }

    /**
     * A copy of the node that has no parent; a deep copy of a composite node copies its children.
     */
    public final RtfNode cloneNode(boolean deep) {
        return cloneNode(deep, null);
    }

    /**
     * A copy of the node that has no parent; with an importer, the copy belongs to the importer's
     * destination document.
     */
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        RtfNode that;
        try {
            that = (RtfNode) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (importer != null) {
            that.document = importer.getDestinationDocument();
        }
        that.parentNode = null;
        that.previousSibling = null;
        that.nextSibling = null;
        return that;
    }

    /**
     * The next node in document order (pre-order) below root, or null past the last one.
     */
    RtfNode nextPreOrder(RtfNode root) {
        if (isComposite() && ((BlockElement) this).getFirstChild() != null) {
            return ((BlockElement) this).getFirstChild();
        }
        for (RtfNode node = this; node != root && node != null; node = node.parentNode) {
            if (node.nextSibling != null) {
                return node.nextSibling;
            }
        }
        return null;
    }

    /**
     * The previous node in document order (pre-order) below root, or null before the first one.
     */
    RtfNode previousPreOrder(RtfNode root) {
        if (this == root) {
            return null;
        }
        RtfNode node = previousSibling;
        if (node == null) {
            return parentNode == root ? null : parentNode;
        }
        while (node.isComposite() && ((BlockElement) node).getLastChild() != null) {
            node = ((BlockElement) node).getLastChild();
        }
        return node;
    }

    /**
     * The next content node after this one, through markup nodes (NodeRules): the first content
     * of the next sibling, or, at the end of a markup node, what follows that node.
     */
    RtfNode nextContentNode() {
        for (RtfNode node = this; node != null; node = node.parentNode) {
            RtfNode next = NodeRules.findFirstContentFromStart(node.nextSibling);
            if (next != null) {
                return next;
            }
            if (node.parentNode == null || !NodeRules.isMarkup(node.parentNode)) {
                return null;
            }
        }
        return null;
    }

    /**
     * The content node before this one, through markup nodes.
     */
    RtfNode previousContentNode() {
        for (RtfNode node = this; node != null; node = node.parentNode) {
            RtfNode previous = NodeRules.findFirstContentFromEnd(node.previousSibling);
            if (previous != null) {
                return previous;
            }
            if (node.parentNode == null || !NodeRules.isMarkup(node.parentNode)) {
                return null;
            }
        }
        return null;
    }

    /** The node that holds this one (see getParentNode). */
    BlockElement getContainer() {
        return getParentNode();
    }

    /** Whether the node stands in the first cell of a table row (node type 7 its cell). */
    boolean isInFirstCell() {
        BlockElement cell = getAncestor(7);
        return cell instanceof CellContent && ((CellContent) cell).isFirstCell();
    }

    /** Whether the node stands in the last cell of a table row. */
    boolean isInLastCell() {
        BlockElement cell = getAncestor(7);
        return cell instanceof CellContent && ((CellContent) cell).isLastCell();
    }

    /**
     * The level of the node in a document's tree: 0 the document, 1 a section, 2 a story (a body,
     * a header or footer, a footnote, a comment), 3 a block (a paragraph, a table), 4 a table
     * row, 5 a cell, 6 an inline node (a run, a field mark, a shape, a bookmark).
     */
    public int getNodeLevel() {
        if (this instanceof DocumentContext)
            return 0;
        if (this instanceof Section)
            return 1;
        if (this instanceof StoryNode)
            return 2;
        if (this instanceof ParaHost || this instanceof RowCollection3)
            return 3;
        if (this instanceof Row)
            return 4;
        if (this instanceof CellContent)
            return 5;
        return 6;
    }

    /**
     * The document the node belongs to (see getDocument), which makes the nodes put into it.
     */
    public DocumentContext getDocumentContext() {
        return getDocument();
    }

    /** The nearest ancestor of the node type, or null (see getAncestor). */
    public BlockElement findAncestor(int nodeType) {
        return getAncestor(nodeType);
    }

    /** The sibling after the node (forward) or before it. */
    public RtfNode getAdjacentSibling(boolean forward) {
        return forward ? getNextSibling() : getPreviousSibling();
    }
}
