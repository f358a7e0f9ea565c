package com.belvovio.watermark.internal.common.formats.pd.internal.tree;

import java.util.List;

/**
 * Walks a list of nodes (.NET IEnumerator): moveNext steps to the next node and says whether there
 * is one, getCurrent gives it.
 */
public class NodeIterator {
    private final List<Node2> nodes;
    private int index = -1;

    public NodeIterator(List<Node2> nodes) {
        this.nodes = nodes;
    }

    public boolean moveNext() {
        if (index < nodes.size()) {
            index++;
        }
        return index < nodes.size();
    }

    public Node2 getCurrent() {
        return nodes.get(index);
    }
}
