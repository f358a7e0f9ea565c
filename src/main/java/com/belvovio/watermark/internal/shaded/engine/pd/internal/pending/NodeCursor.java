package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;

/**
 * Moves a pending node's walker along the siblings of the node it stands on (DOM TreeWalker
 * nextSibling and previousSibling), for a processor that takes a run of siblings at once.
 */
public class NodeCursor {
    private final TraversalNode walker;

    public NodeCursor(TraversalNode walker) {
        this.walker = walker;
    }

    /** Moves to the next sibling and returns it; null (the walker stays) after the last. */
    public Node2 next() {
        return walker.nextSibling();
    }

    /** Moves back to the previous sibling and returns it; null (the walker stays) before the first. */
    public Node2 stepBack() {
        return walker.previousSibling();
    }
}
