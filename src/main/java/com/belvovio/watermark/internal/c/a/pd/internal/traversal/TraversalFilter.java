package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * A node filter (DOM Standard, 6.3 "Interface NodeFilter"): acceptNode gives 1 to accept the
 * node, 2 to reject it with its subtree, 3 to skip it but not its children.
 */
public interface TraversalFilter {
    short FILTER_ACCEPT = 1;
    short FILTER_REJECT = 2;
    short FILTER_SKIP = 3;

    short acceptNode(Node2 node);
}
