package com.belvovio.watermark.internal.c.a.pd.internal.p540;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p451.FoNode;

import java.util.Set;

/**
 * A node waiting for layout, as the matching rules see it: the formatting-object node it stands
 * in and the ids set on it.
 */
public interface PendingNode {
    /** The formatting-object node that the rules step from. */
    FoNode getContext();

    /** The ids set on the node, or null when none is. */
    Set<Integer> getIdSet();

    /** The document node the rules match on. */
    Node2 getNode();

    /** The box the node generates (one of the box types of the layout), or null before it has one. */
    Object getBox();

    /** The pseudo-element the node stands for ("before", "after"), or null for a node of the document. */
    String getPseudoElement();
}
