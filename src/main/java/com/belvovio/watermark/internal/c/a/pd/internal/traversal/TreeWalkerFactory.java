/*
 * One method makes a tree walker over a root's subtree, shown node kinds chosen by whatToShow,
 * passed through the filter.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NodeFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;

/**
 * Makes tree walkers (DOM Standard, 6.2 createTreeWalker).
 */
public interface TreeWalkerFactory {
    TraversalNode createTreeWalker(Node2 root, long whatToShow, NodeFilter filter);
}
