package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;

/**
 * A node filter that selects the elements of an element list: evaluate gives 1 to accept a node,
 * 2 to reject it with its subtree, 3 to skip it (DOM Standard, 6.3 NodeFilter).
 */
public abstract class NodeFilter implements TraversalFilter {
    public abstract short evaluate(Node2 node);

    @Override
    public short acceptNode(Node2 node) {
        return evaluate(node);
    }
}
