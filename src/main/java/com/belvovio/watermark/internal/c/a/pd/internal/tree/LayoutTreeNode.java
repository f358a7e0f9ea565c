package com.belvovio.watermark.internal.c.a.pd.internal.tree;

/**
 * A node of the layout tree: the formatting object it stands for.
 */
public class LayoutTreeNode {
    private final Object node;

    public LayoutTreeNode(Object node) {
        this.node = node;
    }
}
