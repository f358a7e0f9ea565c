package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * Accepts the children of one node and rejects everything below them, so a walker over the node
 * shows its children only.
 */
public class ChildFilter extends NodeFilter {
    private final Node2 parent;

    public ChildFilter(Node2 parent) {
        this.parent = parent;
    }

    @Override
    public short evaluate(Node2 node) {
        return node.getParentNode() == parent ? FILTER_ACCEPT : FILTER_REJECT;
    }
}
