package com.belvovio.watermark.internal.c.a.pd.internal.tree;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The nodes a layout visitor has reached, in the order it reached them.
 */
public class LayoutTree {
    private final GenericList<LayoutTreeNode> nodes = new GenericList<LayoutTreeNode>();

    public void add(LayoutTreeNode node) {
        nodes.addItem(node);
    }
}
