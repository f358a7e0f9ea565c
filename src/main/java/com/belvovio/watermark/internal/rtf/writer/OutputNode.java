package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of the HTML tree the exporter builds before it is written out: an element, text,
 * markup kept as it stands, or a comment.
 */
abstract class OutputNode {
    private OutputElement parent;

    /** The element that holds the node; null for the document and for a node not placed yet. */
    final OutputElement getParent() {
        return parent;
    }

    final void setParent(OutputElement value) {
        parent = value;
    }

    /** The node before this one in its parent; null for the first. */
    final OutputNode getPreviousSibling() {
        return parent == null ? null : parent.getChildBefore(this);
    }
}
