package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * The filter of a tree walker or node iterator (DOM Standard, 6.3 NodeFilter): evaluate gives 1 to
 * accept a node, 2 to reject it with its subtree, 3 to skip it.
 */
public interface AttributeIndex {
    short evaluate(Node2 node);
}
