package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

/**
 * A node of the tree that layout builds: its kind (3 for text, the box kinds of the layout
 * otherwise) and the node that contains it.
 */
public interface Node2 {
    /** The kind of the node. */
    int getType();

    /** The node that contains this one, or null for the root. */
    Node2 getParentNode();
}
