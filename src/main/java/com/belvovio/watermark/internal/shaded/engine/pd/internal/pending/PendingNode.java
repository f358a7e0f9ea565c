package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.SimpleTraversalNode;
import com.belvovio.watermark.internal.lookup.Collections.Queue;

/**
 * A document node waiting to be handled, with a walker that stands on it (DOM TreeWalker) and the
 * queue that the pending nodes of a traversal wait in.
 */
public class PendingNode {
    private final Node2 node;
    private final TraversalNode currentNode;
    private final Queue queue;

    public PendingNode(TraversalNode walker, Queue queue) {
        this.node = walker.getCurrentNode();
        this.currentNode = walker;
        this.queue = queue;
    }

    /**
     * The node to handle.
     */
    public Node2 getNode() {
        return node;
    }

    /**
     * The walker standing on the node, to step through its children.
     */
    public TraversalNode getCurrentNode() {
        return currentNode;
    }

    public Queue getQueue() {
        return queue;
    }

    /**
     * A pending node for the node the walker stands on, with a walker of its own rooted there (the
     * same nodes shown) and the same queue.
     */
    public PendingNode createPending(TraversalNode walker) {
        return new PendingNode(new SimpleTraversalNode(walker.getCurrentNode(), walker.getWhatToShow(), walker.getFilter()), queue);
    }
}
