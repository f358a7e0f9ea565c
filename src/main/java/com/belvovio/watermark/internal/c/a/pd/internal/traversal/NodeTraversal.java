package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;

/**
 * A walker made by createTraversal over the subtree of a root.
 */
public interface NodeTraversal extends TraversalNode {
}
