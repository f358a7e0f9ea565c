package com.belvovio.watermark.internal.c.a.pd.internal.p541;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p451.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;

import java.util.Collections;
import java.util.Set;

/**
 * A node of a DOM walk as the rules see a pending node: the node itself, with no ids; a walk
 * builds no formatting-object tree, so it stands in no formatting-object node.
 */
final class WalkedNode implements PendingNode {
    private final Node2 node;

    WalkedNode(final Node2 node) {
        this.node = node;
    }

    @Override
    public FoNode getContext() {
        throw new UnsupportedOperationException("A node of a DOM walk stands in no formatting-object node.");
    }

    @Override
    public Set<Integer> getIdSet() {
        return Collections.<Integer>emptySet();
    }

    @Override
    public Node2 getNode() {
        return this.node;
    }

    /** A walk lays nothing out: the node has no box. */
    @Override
    public Object getBox() {
        return null;
    }

    /** A node of the document: no pseudo-element. */
    @Override
    public String getPseudoElement() {
        return null;
    }
}
