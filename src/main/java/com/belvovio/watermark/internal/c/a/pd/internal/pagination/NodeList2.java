package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A sequence of layout elements that is broken into lines or pages as one; a sequence that comes
 * after it may be merged into it, joined by a penalty.
 */
public abstract class NodeList2 extends GenericList<LayoutNode> {
    protected NodeList2() {
    }

    protected NodeList2(GenericList<LayoutNode> items) {
        super(items);
    }

    /**
     * The last element, or null for an empty sequence.
     */
    public LayoutNode getTail() {
        return size() == 0 ? null : get(size() - 1);
    }

    public abstract boolean canMerge(NodeList2 other);

    public abstract boolean canRemove(NodeList2 other);

    /**
     * Appends the other sequence's elements after the penalty, where canMerge allows it.
     */
    public abstract boolean mergeWith(NodeList2 other, boolean forced, Penalty penalty);

    /**
     * Ends the sequence: nothing is merged into it afterwards.
     */
    public abstract NodeList2 close();
}
