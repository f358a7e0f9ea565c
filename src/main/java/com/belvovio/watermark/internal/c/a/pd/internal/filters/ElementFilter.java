package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * Accepts the nodes of the subtree of one element: the element and its descendants.
 */
public class ElementFilter extends NodeFilter {
    private final Node2 root;

    public ElementFilter(Node2 root) {
        this.root = root;
    }

    @Override
    public short evaluate(Node2 node) {
        for (Node2 current = node; current != null; current = current.getParentNode()) {
            if (current == root) {
                return FILTER_ACCEPT;
            }
        }
        return FILTER_REJECT;
    }
}
