package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NodeFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;

/**
 * A document's traversal factory (DOM Standard, 6 "Traversal"): createTraversal and
 * createTraversalNode make walkers over a root; a tree walker of an element list is one of them.
 */
public interface Traversal extends TreeWalkerFactory {
    NodeTraversal createTraversal(Node2 root, long whatToShow, TraversalFilter filter);

    TraversalNode createTraversalNode(Node2 root, long whatToShow, TraversalFilter filter);

    @Override
    default TraversalNode createTreeWalker(Node2 root, long whatToShow, NodeFilter filter) {
        return createTraversalNode(root, whatToShow, filter);
    }
}
