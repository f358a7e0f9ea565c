package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * The walker that createTraversal makes; the last argument tells whether entity references are
 * expanded, which the walker keeps for its callers.
 */
public class FilteredNodeTraversal extends SimpleTraversalNode implements NodeTraversal {
    private final boolean expandEntityReferences;

    public FilteredNodeTraversal(Node2 root, long whatToShow, TraversalFilter filter, boolean expandEntityReferences) {
        super(root, whatToShow, filter);
        this.expandEntityReferences = expandEntityReferences;
    }

    public boolean isExpandEntityReferences() {
        return expandEntityReferences;
    }
}
