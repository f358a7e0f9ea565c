package com.belvovio.watermark.internal.c.a.s.internal.model;

/**
 * A node of a tree, by the node that holds it.
 */
public interface TreeNode {

    /**
     * The node that holds this one, or null at the root.
     */
    TreeNode getParent();
}
