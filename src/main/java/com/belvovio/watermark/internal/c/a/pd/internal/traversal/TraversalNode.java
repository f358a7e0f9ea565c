package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

/**
 * A tree walker over the subtree of a root.
 */
public interface TraversalNode {
}
